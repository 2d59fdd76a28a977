// Stand-in for the part of Fabric Loader's class loader (Knot) that passes each application class
// through Mixin before it is defined.
package net.fabricmc.loader.stub;

import java.lang.instrument.ClassFileTransformer;
import java.security.ProtectionDomain;

import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

final class MixinClassTransformer implements ClassFileTransformer {
    /** Classes that are never mixin targets: the JDK, Mixin and its libraries, test runners, this stand-in. */
    private static final String[] SKIPPED = {
        "java/", "javax/", "jdk/", "sun/", "com/sun/",
        "org/spongepowered/", "org/objectweb/asm/", "com/google/common/", "com/google/gson/",
        "org/apache/maven/surefire/", "org/junit/", "junit/", "org/opentest4j/", "org/apiguardian/",
        "net/fabricmc/loader/stub/",
    };

    private final IMixinTransformer transformer;

    MixinClassTransformer(IMixinTransformer transformer) {
        this.transformer = transformer;
    }

    @Override
    public byte[] transform(ClassLoader loader, String className, Class<?> classBeingRedefined,
                            ProtectionDomain domain, byte[] bytes) {
        if (loader == null || className == null || classBeingRedefined != null) return null;
        for (String prefix : SKIPPED) {
            if (className.startsWith(prefix)) return null;
        }
        String name = className.replace('/', '.');
        try {
            byte[] result = transformer.transformClassBytes(name, name, bytes);
            return result == bytes ? null : result;
        } catch (Throwable t) {
            // The JVM drops whatever a transformer throws, so say it here.
            System.err.println("[fabric stub] Mixin could not transform " + name);
            t.printStackTrace();
            return null;
        }
    }
}

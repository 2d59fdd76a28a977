/*
 * Checks which family MinecraftVersion.CURRENT names for a given set of loadable game classes.
 * detect defines MinecraftVersion afresh in a loader with no parent, so its static probes run
 * again and see only bootstrap classes and the listed names. ASM generates each listed name as an
 * empty public class.
 */
package com.example.quickdrop;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

class MinecraftVersionTest {
    private static final String MINECRAFT = "net.minecraft.client.Minecraft";
    private static final String SCREEN = "net.minecraft.client.gui.screens.Screen";

    /**
     * Runs the probes in a class loader that holds MinecraftVersion and only the named game
     * classes, made empty here; "Class#method" gives the class a method of that name.
     */
    private static String detect(String... present) throws Exception {
        List<String> game = Arrays.asList(present);
        // With a null parent, only bootstrap classes come from elsewhere and every other name
        // reaches findClass. There an unlisted name throws ClassNotFoundException, just as a
        // missing game class would.
        ClassLoader loader = new ClassLoader(null) {
            @Override
            protected Class<?> findClass(String name) throws ClassNotFoundException {
                byte[] bytes;
                if (name.equals(MinecraftVersion.class.getName())) {
                    try (InputStream in = MinecraftVersion.class.getResourceAsStream("MinecraftVersion.class")) {
                        bytes = in.readAllBytes();
                    } catch (Exception e) {
                        throw new ClassNotFoundException(name, e);
                    }
                } else if (game.contains(name)) {
                    bytes = emptyClass(name, null);
                } else {
                    // An entry "Name#method" makes Name exist with that one method. A plain entry
                    // for the same name is matched first and wins.
                    String method = game.stream().filter(g -> g.startsWith(name + "#")).findFirst()
                            .orElseThrow(() -> new ClassNotFoundException(name));
                    bytes = emptyClass(name, method.substring(name.length() + 1));
                }
                return defineClass(name, bytes, 0, bytes.length);
            }
        };
        // CURRENT is read by reflection because this MinecraftVersion is a different Class from
        // the one the test compiled against. Its toString is what gets compared, e.g.
        // "V1_16_ONLY".
        return loader.loadClass(MinecraftVersion.class.getName()).getField("CURRENT").get(null).toString();
    }

    private static byte[] emptyClass(String name, String method) {
        // Flag 0 asks ASM to compute neither frames nor maxima, so visitMaxs supplies them. A lone
        // RETURN needs stack 0, and locals 2 hold this and the Screen argument.
        ClassWriter writer = new ClassWriter(0);
        writer.visit(Opcodes.V17, Opcodes.ACC_PUBLIC, name.replace('.', '/'), null, "java/lang/Object", null);
        if (method != null) {
            MethodVisitor visitor = writer.visitMethod(Opcodes.ACC_PUBLIC, method, "(L" + SCREEN.replace('.', '/') + ";)V", null, null);
            visitor.visitCode();
            visitor.visitInsn(Opcodes.RETURN);
            visitor.visitMaxs(0, 2);
            visitor.visitEnd();
        }
        writer.visitEnd();
        return writer.toByteArray();
    }

    @Test
    void theNewestMatchingProbeNamesTheFamily() throws Exception {
        assertEquals("V26_2", detect(MINECRAFT + "#setScreenAndShow", SCREEN, "net.minecraft.world.inventory.ContainerInput"));
        assertEquals("V26_1", detect(MINECRAFT, SCREEN, "net.minecraft.world.inventory.ContainerInput", "net.minecraft.client.input.KeyEvent"));
        assertEquals("V1_21_11", detect("net.minecraft.client.input.KeyEvent", "net.minecraft.client.gui.GuiGraphics"));
        assertEquals("V1_20_TO_1_21_8", detect("net.minecraft.client.gui.GuiGraphics", SCREEN + "#addRenderableWidget"));
        assertEquals("V1_17_TO_1_19", detect(SCREEN + "#addRenderableWidget"));
        // When no probe matches, even with no game classes at all, the oldest family is the
        // result.
        assertEquals("V1_16_ONLY", detect(SCREEN));
        assertEquals("V1_16_ONLY", detect());
    }
}

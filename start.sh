#!/usr/bin/env bash
# Starts the game stand-in for one game version with the mod loaded: bash start.sh 1.21.8
# Run the build first (mvn -B verify). The config is written under run/<version>/config.
set -euo pipefail
cd "$(dirname "$0")"
version="${1:?give a game version: 1.16.5, 1.18.2, 1.21.8, 1.21.11, 26.1 or 26.2}"
case "$version" in
    26.*) world=26 ;;
    1.21.9|1.21.1[0-9]) world=1.21.11 ;;
    *) world=1x ;;
esac
exec java -javaagent:stubs/fabric/target/stub-fabric-1.0.0.jar -Dfabric.gameVersion="$version" -Dfabric.gameDir="run/$version" \
    -cp "mod/target/quickdrop-1.0.0.jar:$(cat "mod/target/start-$world.classpath")" net.minecraft.client.main.Main

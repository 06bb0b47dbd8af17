#!/usr/bin/env bash
# Builds the MIDlet and starts it in MicroEmulator's window at 240x320, with the engine server
# stand-in (stubs/engine-server on localhost:8765, the JAD's Engine-URL) and the null audio device.
# target/classes, ahead of MicroEmulator, adds the phone's AMR player stand-in (javax.microedition.media).
set -e
cd "$(dirname "$0")"
mvn -q -B package -DskipTests
mvn -q -B dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/classpath.txt
python3 -m http.server 8765 --bind localhost --directory stubs/engine-server >/dev/null 2>&1 &
server=$!
trap 'kill $server' EXIT
ALSA_CONFIG_PATH=/usr/share/alsa/alsa.conf:$PWD/stubs/alsa-null.conf \
    java -cp "target/TalkingClock.jar:target/classes:$(cat target/classpath.txt)" org.microemu.app.Main \
    --appclassloader system --resizableDevice 240 320 \
    --propertiesjad src/main/jad/TalkingClock.jad engine.ui.ClockEngineMidlet

#!/usr/bin/env bash
# The start: the news server stand-in, then the app under Robolectric (the Android host), which prints the screen it
# shows and writes target/start.png. Needs what .ci/run installs (aapt, android-framework-res).
set -euo pipefail
cd "$(dirname "$0")"
export JAVA_HOME=$(ls -d /usr/lib/jvm/temurin-25-jdk-* | head -1)
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt
"$JAVA_HOME/bin/java" -cp "target/classes:$(cat target/cp.txt)" newsserver.NewsServer 8080 stubs/newsserver &
server=$!
trap 'kill $server' EXIT
sleep 1
mvn -B -q exec:java -Dexec.mainClass=org.junit.runner.JUnitCore -Dexec.args=ru.s7.btoaintouch.host.AppStart \
    -Dexec.classpathScope=test -Drobolectric.usePreinstrumentedJars=false

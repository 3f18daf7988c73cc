#!/bin/sh
# Starts the app under Robolectric: ./start.sh [stack-tag | uri | action [key=value ...]]
# Builds if needed, opens TalnolorApp, writes target/talnolor.png and prints the visible texts.
cd "$(dirname "$0")" && exec mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false \
  -Dlauncher.args="$*" -Dlauncher.png="${LAUNCHER_PNG:-target/talnolor.png}" -Dlauncher.account="${LAUNCHER_ACCOUNT:-demo:demo}" \
  -Dlauncher.settings="$LAUNCHER_SETTINGS" -Dlauncher.qualifiers="$LAUNCHER_QUALIFIERS" -Dlauncher.time="${LAUNCHER_TIME:-06:00}"

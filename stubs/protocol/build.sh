#!/bin/sh
# Builds the small working replacement for the native library "protocol": build.sh OUTPUT_DIR -> OUTPUT_DIR/libprotocol.so
set -e
out="${1:?usage: build.sh OUTPUT_DIR}"
: "${JAVA_HOME:=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}"
mkdir -p "$out"
gcc -shared -fPIC -O2 -Wall -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" -o "$out/libprotocol.so" "$(dirname "$0")/protocol.c"

#!/bin/bash
# Starts the small working replacement of the app's backend (stubs/server) on 127.0.0.1:PORT: compiles it into stubs/server/build, then runs it.
# usage: stubs/server/run.sh PORT    (point the app at it with -Dselbebex.server=http://127.0.0.1:PORT/)
set -euo pipefail
dir="$(cd "$(dirname "$0")" && pwd)"
gson="$HOME/.m2/repository/com/google/code/gson/gson/2.3.1/gson-2.3.1.jar"
[ $# -eq 1 ] || { echo "usage: $0 PORT" >&2; exit 2; }
[ -f "$gson" ] || { echo "missing $gson (run mvn once to fetch gson 2.3.1)" >&2; exit 1; }
rm -rf "$dir/build"
mkdir -p "$dir/build"
javac -nowarn -encoding UTF-8 -d "$dir/build" -cp "$gson" $(find "$dir/src" -name '*.java')
exec java -Djava.awt.headless=true -Dstubserver.data="$dir/data" -cp "$dir/build:$gson" stubserver.StubServer "$1"

#!/bin/bash
# Starts the program in its host: the replacement backend from stubs/server on 127.0.0.1, then the
# launcher activity under Robolectric (src/test/java/in/selbebex/Start.java), printing the first screen.
set -euo pipefail
cd "$(dirname "$0")"
port=${PORT:-8765}
stubs/server/run.sh "$port" > target-server.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
for i in $(seq 100); do grep -q 'stub server on' target-server.log && break; sleep 0.2; done
mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -Dselbebex.server="http://127.0.0.1:$port/"

#!/usr/bin/env bash
# The README's start: builds the app, starts the backend stand-in (stubs/backend) as its own
# process on 127.0.0.1 with the default seed, and opens the app under Robolectric from its launcher,
# pointed at the stand-in through the salesapp.server setting.
# Usage: bash build/start.sh [seed.json]   (port from SALESAPP_PORT, default 8080)
set -euo pipefail
cd "$(dirname "$0")/.."
port="${SALESAPP_PORT:-8080}"
seed="${1:-stubs/seed.json}"

mvn -B -ntp -q -Dstyle.color=never test-compile
mvn -B -ntp -q -Dstyle.color=never dependency:build-classpath -Dmdep.outputFile=target/classpath.txt >/dev/null
java -cp "target/classes:$(cat target/classpath.txt)" backend.BackendServer "$port" "$seed" &
backend=$!
trap 'kill $backend 2>/dev/null' EXIT
for _ in $(seq 100); do
    (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null && break
    sleep 0.1
done

mvn -B -ntp -q -Dstyle.color=never surefire:test -Dtest=AppLauncher -Dsalesapp.server="http://127.0.0.1:$port/" \
    | grep -v 'Robolectric\] WARN'

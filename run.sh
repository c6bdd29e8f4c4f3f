#!/usr/bin/env bash
# Runs the app under Robolectric as its user does: starts the config host stand-in on a folder
# (stubs/host/sample unless one is given), runs the steps through AppRun, then stops that host.
# Usage: ./run.sh "launch start" [folder]
cd "$(dirname "$0")" || exit 1
java stubs/host/ConfigHost.java "${2:-stubs/host/sample}" &
host=$!
until (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null; do
    kill -0 "$host" 2>/dev/null || exit 1
    sleep 0.2
done
mvn -B -q test -Dtest=AppRun -Dsteps="${1:-launch}"
status=$?
kill "$host"
exit $status

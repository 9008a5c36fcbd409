#!/usr/bin/env bash
# Starts the device stand-ins on socat pseudo-terminal pairs, the program's ends at /dev/ttyUSB0
# (board) and /dev/ttyUSB1 (BLDC motor controller). Run as root: the links go into /dev.
# Usage: stubs/start.sh [MEMORY_FILE]    (lines "address value" for the board's memory)
# Ctrl+C stops all of it.
set -eu
here=$(cd "$(dirname "$0")" && pwd)
ends=$(mktemp -d)
trap 'trap - INT TERM EXIT; kill 0 2>/dev/null; rm -rf "$ends"' INT TERM EXIT

socat pty,raw,echo=0,link=/dev/ttyUSB0 pty,raw,echo=0,link="$ends/board" &
socat pty,raw,echo=0,link=/dev/ttyUSB1 pty,raw,echo=0,link="$ends/bldc" &
for _ in $(seq 50); do
    [ -e "$ends/board" ] && [ -e "$ends/bldc" ] && break
    sleep 0.1
done

java "$here/BoardStandIn.java" "$ends/board" ${1:+"$1"} &
java "$here/BldcStandIn.java" "$ends/bldc" &
wait

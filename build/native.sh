#!/bin/bash
# Builds the app's JNI library native-lib (src/main/cpp) for this machine, over Debian's libmp3lame,
# into the directory given; the tests find it on java.library.path.
set -e
out="$1"; root="$(cd "$(dirname "$0")/.." && pwd)"
java_home="${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}"
mkdir -p "$out"
gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" \
  -o "$out/libnative-lib.so" "$root"/src/main/cpp/*.c -lmp3lame

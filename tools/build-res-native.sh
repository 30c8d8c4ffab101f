#!/usr/bin/env bash
# Build step (run by maven-antrun in generate-sources): the AARs' classes go into target/classes; aapt makes R and resources.ap_ from
# src/main/res, the AARs' res/ and src/main/assets; gcc builds the native stand-ins in stubs/native.
set -euo pipefail
target=$1; packages=$2; support_v4=$3
# The AARs' classes go into target/classes, ahead of support-v4 r7 (which keeps the classes only it has):
# DrawerLayout and RecyclerView call members that r7's ViewCompat lacks.
if [ ! -f "$target/aar/.classes-done-3" ]; then
  mkdir -p "$target/classes"
  for jar in "$target"/aar/{recyclerview-v7,drawerlayout,support-compat,customview}/classes.jar; do
    (cd "$target/classes" && unzip -qo "$jar" -x 'META-INF/*')
  done
  touch "$target/aar/.classes-done-3"
fi
apk=$target/resources.ap_
if [ ! -f "$apk" ] || [ -n "$(find src/main/res src/main/assets src/main/AndroidManifest.xml -newer "$apk" | head -1)" ]; then
  rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
  extra=()
  for aar in "$target"/aar/*/; do [ -d "$aar/res" ] && extra+=(-S "$aar/res"); done
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${extra[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" --custom-package com.pingan.wanlitong \
    --extra-packages "$packages" -F "$apk"
fi
java_home=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p "$target/native"
for c in stubs/native/*.c; do
  [ -e "$c" ] || continue
  so=$target/native/lib$(basename "$c" .c).so
  if [ ! -f "$so" ] || [ "$c" -nt "$so" ]; then
    gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" "$c" -o "$so"
  fi
done

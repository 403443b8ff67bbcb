#!/usr/bin/env bash
# Build step for the Android parts that Maven can't handle itself (shared/build-notes.md):
# unpacks every aar dependency (classes.jar and libs/*.jar) into the class output, then runs
# Debian's aapt once over the app's res and every aar's res, making R.java for the app and each
# library package, and target/resources.ap_ that Robolectric loads.
#   $1 = project base dir, $2 = main|test
set -euo pipefail
base=$1
target=$base/target
framework=/usr/share/android-framework-res/framework-res.apk

unpack_classes() {  # $1 = exploded aar dir, $2 = class output dir
  mkdir -p "$2"
  for jar in "$1"/classes.jar "$1"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$2"
  done
  return 0
}

if [ "$2" = test ]; then
  # Robolectric's own test-scope aars: their classes go on the test classpath only.
  mkdir -p "$target/aar-unpacked"
  for aar in "$target"/test-aars/*.aar; do
    [ -f "$target/aars/$(basename "$aar")" ] && continue
    dir=$target/aar-unpacked/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    unpack_classes "$dir" "$target/test-classes"
  done
  exit 0
fi

mkdir -p "$target/aar-unpacked"
res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
  dir=$target/aar-unpacked/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  unpack_classes "$dir" "$target/classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

mkdir -p "$target/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_"

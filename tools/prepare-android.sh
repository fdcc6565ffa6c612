#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied, puts their classes beside the app's, and
# runs aapt over the app's resources and theirs: R sources, and the resource APK Robolectric loads.
# Usage: prepare-android.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1
framework=$2
project=$(cd "$(dirname "$0")/.." && pwd)
cd "$target"
rm -rf aar generated-sources/r
mkdir -p aar classes test-classes/com/android/tools generated-sources/r

unpack() { # unpack <aar dir> <classes dir>
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    d=aar/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d "$2"
    done
  done
  return 0
}
unpack aars/main classes
unpack aars/test test-classes

res=(-S "$project/src/main/res")
packages=()
for d in aar/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done

aapt package -f -m --auto-add-overlay \
  -M "$project/src/main/AndroidManifest.xml" "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -I "$framework" -J generated-sources/r -F resources.ap_

cat > test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/resources.ap_
android_custom_package=com.wellerel.spades_lib
PROPS

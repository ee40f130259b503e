#!/bin/bash
# Unpacks the AAR dependencies (classes and res) and runs Debian's aapt over the app's and the AARs'
# resources, making R.java for every resource package and the resource package Robolectric loads.
# Usage: prepare.sh <target dir> <app package>
set -e
T=$1; PKG=$2; ROOT=$(pwd)
rm -rf "$T/aarx" "$T/libs" "$T/test-libs" "$T/generated-sources/r" "$T/assets"
mkdir -p "$T/aarx" "$T/libs" "$T/test-libs/com/android/tools" "$T/generated-sources/r" "$T/classes" "$T/assets"
RES=(-S "$ROOT/src/main/res"); EXTRA=io.armcha.playtablayout
[ -d "$ROOT/src/main/assets" ] && cp -r "$ROOT/src/main/assets/." "$T/assets/"
for aar in "$T"/aar-all/*.aar; do
  n=$(basename "$aar" .aar); d="$T/aarx/$n"
  unzip -q -o "$aar" -d "$d"
  if [ -f "$T/aar/$n.aar" ]; then dest="$T/classes"; else dest="$T/test-libs"; fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -q -o "$j" -x 'META-INF/*' -d "$dest" 2>/dev/null
    [ "$dest" = "$T/classes" ] && cp "$j" "$T/libs/$n-$(basename "$j")"
  done
  if [ "$dest" = "$T/classes" ]; then
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "$d/res")
    [ -d "$d/assets" ] && cp -r "$d/assets/." "$T/assets/"
    if [ -s "$d/R.txt" ]; then
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      [ -n "$p" ] && EXTRA="$EXTRA:$p"
    fi
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$ROOT/src/main/AndroidManifest.xml" "${RES[@]}" \
  -A "$T/assets" -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  --custom-package "$PKG" --extra-packages "$EXTRA" -F "$T/resources.ap_"
cat > "$T/test-libs/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
PROPS
# The AARs are copied afresh by the next build, so that an AAR taken out of pom.xml leaves the build.
rm -rf "$T/aar" "$T/aar-all"

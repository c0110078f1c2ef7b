#!/usr/bin/env bash
# Puts the AARs that Maven copied into $1/aars on the class path (their classes.jar unpacked into
# $1/classes), links their res with the app's through Debian's aapt (R for each package into
# $1/generated-sources/r, the resource table into $1/resources.ap_), and tells Robolectric where
# the app's manifest, resources and assets are.
set -euo pipefail
BD=$1
ROOT=$(cd "$(dirname "$0")/.." && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$BD/classes" "$BD/libres" "$BD/generated-sources/r" "$BD/test-classes/com/android/tools"
packages=()
resdirs=()
for aar in "$BD"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  out="$BD/libres/$name"
  if [ ! -e "$out/.done" ]; then
    rm -rf "$out"; mkdir -p "$out"
    unzip -q -o "$aar" classes.jar AndroidManifest.xml 'res/*' -d "$out" 2>/dev/null || true
    [ -f "$out/classes.jar" ] && unzip -q -o "$out/classes.jar" -x "META-INF/*" -d "$BD/classes" 2>/dev/null || true
    if [ -d "$out/res/values" ]; then
      # aapt v1 knows neither <id name=".."/> in values nor android:lStar (API 31)
      sed -i -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
             -e 's|<attr name="android:lStar"/>|<attr format="float" name="android_lStar"/>|g' "$out"/res/values/*.xml
    fi
    touch "$out/.done"
  fi
  if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
    resdirs+=(-S "$out/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)")
  fi
done
assets=()
[ -d "$ROOT/src/main/assets" ] && assets=(-A "$ROOT/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$BD/generated-sources/r" \
  -M "$ROOT/src/main/AndroidManifest.xml" -S "$ROOT/src/main/res" "${resdirs[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" --extra-packages "$extra" -F "$BD/resources.ap_"
cat > "$BD/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$BD/resources.ap_
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_merged_assets=$ROOT/src/main/assets
android_custom_package=best.live_wallpapers.name_on_anniversary_cake
PROPS

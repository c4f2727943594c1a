#!/usr/bin/env bash
# Android part of the Maven build (called at generate-sources): puts the AARs' classes in one jar
# for kotlinc and in target/classes for javac and Surefire, compiles src/main/res with each AAR's res through Debian's aapt
# into target/app.apk plus the R classes, and points Robolectric at that apk.
# Usage: android.sh <folder of copied AARs> <target folder>
set -euo pipefail
aars=$1; target=$2; base=$(cd "$(dirname "$0")/.." && pwd)
work=$target/aar-unpacked; classes=$target/aar-classes; r=$target/generated-sources/r
rm -rf "$work" "$classes" "$r"; mkdir -p "$work" "$classes" "$r"
res_args=(); packages=com.lansalix.ad
for aar in "$aars"/*.aar; do
  d=$work/$(basename "$aar" .aar); mkdir -p "$d"; (cd "$d" && jar xf "$aar")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$classes" && jar xf "$j")
  done
  if [ -d "$d/res" ] && [ -s "$d/R.txt" ]; then
    res_args+=(-S "$d/res")
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  fi
done
rm -rf "$classes/META-INF"
(cd "$classes" && jar cf "$target/aar-classes.jar" .)
# javac and Surefire read them from the output folder, kotlinc from the jar
mkdir -p "$target/classes"; cp -r "$classes/." "$target/classes/"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/app.apk" -J "$r" \
  --extra-packages "$packages"
config=$target/test-classes/com/android/tools; mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_merged_resources=$base/src/main/res
android_resource_apk=$target/app.apk
android_custom_package=uni.UNI0A211EB
PROPS

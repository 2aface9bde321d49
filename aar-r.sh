#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes into target/classes, test-only ones into target/test-classes),
# then runs aapt once over the app's and the AARs' resources to make R and the resource apk that
# Robolectric reads. Run by Maven at generate-sources, after build-classpath wrote the AAR lists.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aars" "$T/generated-sources/r"
mkdir -p "$T/aars" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res_args=() pkgs=() n=0
unpack() { # $1 list file, $2 classes folder
  [ -s "$1" ] || return 0
  tr ":" "\n" < "$1" | while read -r aar || [ -n "$aar" ]; do
    [ -n "$aar" ] || continue
    n=$((n+1)); d="$T/aars/$2-$n"; mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/$2" -x 'META-INF/*' >/dev/null 2>&1 || true
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/$2" -x 'META-INF/*' >/dev/null 2>&1 || true; done
    echo "$d"
  done
}
main_dirs=$(unpack "$T/aar-main.txt" classes)
unpack "$T/aar-test.txt" test-classes > /dev/null
for d in $main_dirs; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$FRAMEWORK" --extra-packages "$extra" "${assets[@]}" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.mifc.o
PROPS

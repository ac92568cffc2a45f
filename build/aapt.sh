#!/usr/bin/env bash
# Builds R and the resource package with Debian's aapt from src/main/res and the unpacked AARs,
# puts the AARs' classes where javac and the tests see them, and tells Robolectric where the
# resources and the manifest are.
set -euo pipefail
framework="$1"
top=$(cd "$(dirname "$0")/.." && pwd)
target="${2:-$top/target}"
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

res_args=(-S "$top/src/main/res")
packages=()
for file in "$target"/aar/*.aar; do
    aar="${file%.aar}/"
    # Unpacked once per AAR version, so later builds leave the class files in use alone.
    if [ ! -d "$aar" ] || [ "$file" -nt "$aar" ]; then
        rm -rf "$aar" && unzip -qo "$file" -d "$aar"
        for jar in "$aar"classes.jar "$aar"libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
        done
    fi
    [ -d "$aar/res" ] && res_args+=(-S "$aar/res")
    if [ -f "$aar/AndroidManifest.xml" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")

# Rebuilt when the manifest or a resource changed since the last package.
if [ ! -f "$target/resources.ap_" ] || [ ! -f "$target/generated-sources/r/com/valvotra/salesapp/R.java" ] \
    || [ -n "$(find "$top/src/main/res" "$top/src/main/AndroidManifest.xml" -newer "$target/resources.ap_" | head -n 1)" ]; then
aapt package -f -m --auto-add-overlay \
    -M "$top/src/main/AndroidManifest.xml" "${res_args[@]}" \
    -I "$framework" -J "$target/generated-sources/r" \
    --extra-packages "$extra" -F "$target/resources.ap_"
fi

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=com.valvotra.salesapp
PROPS

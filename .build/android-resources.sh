#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar (and target/aar-test), puts their classes
# on the class paths, and lets Debian's aapt make every R.java and the resource package app.ap_
# that Robolectric reads (found through com/android/tools/test_config.properties).
set -euo pipefail
base=$1
target=$2
rm -rf "$target/aar-unpacked" "$target/generated-sources/r"
mkdir -p "$target/aar-unpacked" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

unpack() { # $1 folder of AARs, $2 classes folder
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        dir="$target/aar-unpacked/$(basename "$aar" .aar)"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -qo "$jar" -d "$2"
        done
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && [ "$2" = "$target/classes" ]; then
            res_args+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    done
}
res_args=()
packages=()
unpack "$target/aar" "$target/classes"
unpack "$target/aar-test" "$target/test-classes"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -A "$base/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$base/src/main/res" "${res_args[@]}" \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/app.ap_"

mkdir -p "$target/test-classes/com/android/tools"
echo "android_resource_apk=$target/app.ap_" > "$target/test-classes/com/android/tools/test_config.properties"

#!/usr/bin/env bash
# Android side of the Maven build (run by exec-maven-plugin in generate-sources):
# unpacks the AARs that maven-dependency-plugin copied, puts their classes on the class path,
# runs Debian's aapt for R.java and the resources apk, and writes Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$framework" ] || {
    echo "android.sh: needs Debian's aapt and android-framework-res (apt-get install -y aapt android-framework-res)" >&2
    exit 1
}

unpack() { # $1 = folder of copied AARs, $2 = classes folder
    local aar dir
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        dir=$target/aar-unpacked/$(basename "$aar" .aar)
        if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
            rm -rf "$dir"; mkdir -p "$dir"
            unzip -q -o "$aar" -d "$dir"
            touch "$dir/.done"
        fi
        if [ -f "$dir/classes.jar" ] && [ ! -f "$dir/.in-$(basename "$2")" ]; then
            unzip -q -o "$dir/classes.jar" -d "$2" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]  # 11: nothing but META-INF
            touch "$dir/.in-$(basename "$2")"
        fi
    done
}
unpack $target/aars $target/classes
# AARs the tests alone need (androidx.test for Robolectric), not already on the main class path;
# kept out of test-classes, where the test runner would scan them for tests
mkdir -p $target/test-aars-only
for aar in $target/test-aars/*.aar; do
    [ -e "$aar" ] && [ ! -e "$target/aars/$(basename "$aar")" ] && cp -u "$aar" $target/test-aars-only/
done
unpack $target/test-aars-only $target/test-libs

# Resources: the app's own, then each library's; R for the app, the libraries and the
# packages whose R the app's own files import.
res_args=(-S src/main/res)
[ -d stubs/res ] && res_args+=(-S stubs/res)  # the stand-ins' own resources
packages=(com.hyphenate.easeui com.easemob.redpacketui)
for aar in $target/aars/*.aar; do
    [ -e "$aar" ] || continue
    dir=$target/aar-unpacked/$(basename "$aar" .aar)
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
    if [ -f "$dir/AndroidManifest.xml" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        [ -n "$pkg" ] && packages+=("$pkg")
    fi
done
gen=$target/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
    "${res_args[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$gen" -F $target/resources.apk

config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_resource_apk=$PWD/$target/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.seltenex.jianghuaitong
PROPS

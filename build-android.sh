#!/usr/bin/env bash
# Build step run by Maven (antrun, generate-sources): unpacks the AARs that the dependency plugin
# copied, puts their classes on the class folders, generates R with Debian's aapt and writes the
# test_config.properties that Robolectric reads.  Usage: build-android.sh BUILD_DIR FRAMEWORK_RES
set -euo pipefail
build=$1
framework=$2
base=$(cd "$(dirname "$0")" && pwd)
aars=$build/aars
res_dirs=()
packages=()
for scope in main test; do
    classes=$build/classes
    [ "$scope" = test ] && classes=$build/test-classes
    for aar in "$aars/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        dir=${aar%.aar}
        if [ ! -d "$dir" ]; then
            mkdir -p "$dir"
            unzip -q -o "$aar" -d "$dir"
            # aapt 10 does not know aapt2's <id name="x"/> shorthand
            if [ -d "$dir/res" ]; then
                grep -rl '<id name=' "$dir/res" | { xargs -r sed -i -E 's|<id name="([^"]+)"[[:space:]]*/>|<item name="\1" type="id"/>|g'; } || true
            fi
        fi
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
        done
        if [ "$scope" = main ]; then
            # the support library's resources clash with AndroidX's, which define the same names
            case ${dir##*/} in
                com.android.support.*|android.arch.*) ;;
                *) [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_dirs+=(-S "$dir/res") ;;
            esac
            if [ -s "$dir/R.txt" ] || [ -d "$dir/res" ]; then
                pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
                [ -n "$pkg" ] && packages+=("$pkg")
            fi
        fi
    done
done
extra=$(printf '%s\n' com.solravo.device "${packages[@]}" | sort -u | paste -sd: -)
mkdir -p "$build/generated-sources/r"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --min-sdk-version 21 --target-sdk-version 34 \
    -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    -S "$base/src/main/res" "${res_dirs[@]}" "${assets[@]}" \
    -J "$build/generated-sources/r" -F "$build/resources.ap_" --extra-packages "$extra"
config=$build/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_resource_apk=$build/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.solravo.appbase
EOF

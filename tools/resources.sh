#!/usr/bin/env bash
# Build step run by the pom (generate-sources): unpacks the AARs that Maven copied under target/aars,
# puts their classes on the class paths, and makes R and the resource package with Debian's aapt.
set -euo pipefail
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r

# Each AAR once: res/, manifest and R.txt under target/aar/NAME, classes into the class folder.
for scope in main test; do
    dest=$T/classes; [ $scope = test ] && dest=$T/test-classes
    for a in $T/aars/$scope/*.aar; do
        [ -e "$a" ] || continue
        d=$T/aar/$(basename "$a" .aar)
        if [ ! -e "$d/.done" ]; then
            rm -rf "$d"; unzip -q -o "$a" -d "$d"
            if [ -e "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d "$dest" -x "META-INF/*" || [ $? = 11 ]; fi
            touch "$d/.done"
        fi
    done
done

# The run's hosts file: stubs/hosts on a loopback block of this build folder's own, so that runs in other
# build folders don't share the backend stand-in's ports.
n=$(realpath $T | cksum | cut -d' ' -f1)
sed "s/^127\.0\.0\./127.$((n % 200 + 1)).$((n / 200 % 250))./" stubs/hosts > $T/hosts

# aapt only when a resource or the manifest changed.
stamp=$T/resources.ap_
if [ -e $stamp ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml $T/aar -newer $stamp -print -quit)" ]; then
    exit 0
fi
args=(-S src/main/res)
packages=()
for d in $T/aar/com.android.support.* $T/aar/*; do
    [ -d "$d/res" ] || continue
    case " ${args[*]} " in *" $d/res "*) continue;; esac
    args+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
# The code names the Facebook SDK's ids as com.facebook.R.id.*: aapt writes that R too.
packages+=(com.facebook)
rm -rf $T/generated-sources/r/*
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK -A src/main/assets "${args[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J $T/generated-sources/r -F $stamp

# Robolectric reads the manifest and resource package through this file on the test class path.
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(realpath $stamp)
android_custom_package=com.ishowlife.cn
EOF

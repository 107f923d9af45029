#!/usr/bin/env bash
# Unpacks the AARs that Maven fetched (classes to the class path, res to aapt), makes R and the
# binary resources with Debian's aapt, writes Robolectric's test_config.properties and builds the
# native_lib stand-in (stubs/native) with gcc.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)
t=$top/target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/native"
res=() pkgs=()
for a in "$t"/aars/*.aar; do
    n=$(basename "$a" .aar)
    d=$t/aar/$n
    mkdir -p "$d" && unzip -qo "$a" -d "$d"
    dest=$t/classes
    case "$n" in monitor-*) dest=$t/test-classes ;; esac
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$dest"
    done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        v=$d/res/values/values.xml
        [ -f "$v" ] && sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' "$v"
        res+=(-S "$d/res")
        pkgs+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "com.rentetra.eptv:${pkgs[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$extra"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=com.quatevio.hdmoviesonline2023
PROPS
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
gcc -shared -fPIC -I "$jdk/include" -I "$jdk/include/linux" -o "$t/native/libnative_lib.so" stubs/native/native_lib.c

#!/bin/bash
# Unpacks the support library AARs onto the class path and builds R and the
# resource table with aapt (see shared/ANDROID-BUILD.md). Run by Maven from the
# project root; $1 is the framework-res.apk to link against.
set -e
FRAMEWORK=$1
T=target
mkdir -p $T/classes $T/test-classes $T/aar $T/generated-sources/r
RES_ARGS=()
PACKAGES=()
for scope in main test; do
    dest=$T/classes
    [ $scope = test ] && dest=$T/test-classes
    for aar in $T/aars/$scope/*.aar; do
        [ -e "$aar" ] || continue
        dir=$T/aar/$(basename "$aar" .aar)
        rm -rf "$dir" && mkdir -p "$dir"
        (cd "$dir" && jar xf "../../../$aar")
        for jarfile in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jarfile" ] && (cd $dest && jar xf "../../$jarfile")
        done
        if [ $scope = main ]; then
            [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && RES_ARGS+=(-S "$dir/res")
            PACKAGES+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1))
        fi
    done
done
rm -f $T/classes/META-INF/MANIFEST.MF $T/test-classes/META-INF/MANIFEST.MF
EXTRA=$(IFS=:; echo "${PACKAGES[*]}")
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r \
    -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" \
    --extra-packages "$EXTRA" -I "$FRAMEWORK" -F $T/resources.ap_

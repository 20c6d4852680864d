#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that Maven copied to target/aars, puts their
# classes on the class path (target/classes) and links the app's resources with theirs through
# Debian's aapt, which writes the R classes of the app and of each library and the resource apk.
set -euo pipefail
cd "$(dirname "$0")/.."
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
rm -rf target/aar target/generated-sources/r
mkdir -p target/aar target/classes target/generated-sources/r
res=()
pkgs=()
for aar in target/aars/*.aar; do
    dir=target/aar/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d target/classes
    done
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    [ -d "$dir/res" ] || continue
    # This aapt predates three forms of aapt2 that the AARs use: rewrite them in the copies.
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name=("[^"]*")[[:space:]]*/>#<item type="id" name=\1/>#g' \
        -e 's#<id name=("[^"]*")[[:space:]]*></id>#<item type="id" name=\1/>#g' \
        -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*"[[:space:]]+name="android:#<attr name="android:#g' {} +
    find "$dir/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    res+=(-S "$dir/res")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I "$framework" --extra-packages "$extra" \
    -J target/generated-sources/r -F target/app.ap_ -0 ogg

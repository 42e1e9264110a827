#!/usr/bin/env bash
# Build helper, run by Maven (generate-sources): unpacks every AAR, puts its classes on the class path
# (target/classes) and runs aapt over src/main/res and the AARs' res/ to make the R classes and
# target/res.apk for Robolectric. Args: Jetifier's class path, then the AAR files.
set -euo pipefail
jetifier=$1; shift
out=target/aar r=target/generated-sources/r
rm -rf "$out" "$r"; mkdir -p "$out" "$r" target/classes
res=() packages=()
for aar in "$@"; do
    dir=$out/$(basename "$aar" .aar)
    if [[ $aar == *scwang90* ]]; then
        java -cp "$jetifier" build/Jetify.java "$aar" "$dir.aar"
        aar=$dir.aar
    fi
    unzip -qo "$aar" -d "$dir"
    [[ -f $dir/classes.jar ]] && unzip -qo "$dir/classes.jar" -d target/classes -x 'META-INF/*'
    if [[ -d $dir/res ]]; then
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's#<id name=#<item type="id" name=#g; s#</id>#</item>#g' {} +
        res+=(-S "$dir/res")
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        [[ $package != androidx.lifecycle.viewmodel.savedstate ]] && packages+=("$package")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$r" -F target/res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"

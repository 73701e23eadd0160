#!/bin/bash
# Puts the AARs that Maven copied onto the class paths, then has Debian's aapt make R (the app's and
# the libraries') and the resources apk that Robolectric reads.
# Usage: android-resources.sh <target dir> <app package>
set -e
target=$1
app_package=$2
base=$(cd "$target/.." && pwd)
cd "$target"
rm -rf aar-unpacked generated-sources/r
mkdir -p aar-unpacked classes test-classes generated-sources/r
res_dirs=()
packages=()
for scope in main test; do
  out=classes
  [ "$scope" = test ] && out=test-classes
  for aar in aars/$scope/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    # Test scope lists the main AARs too; those are already on the main class path.
    [ "$scope" = test ] && [ -e "aars/main/$name.aar" ] && continue
    dir=aar-unpacked/$name
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    if [ "$scope" = main ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
      res_dirs+=(-S "$dir/res")
      package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      # androidx.cardview keeps the project's own committed R.
      [ "$package" != androidx.cardview ] && packages+=("$package")
    fi
  done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_dirs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J generated-sources/r --extra-packages "$extra" -F resources.ap_
mkdir -p test-classes/com/android/tools
cat > test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$app_package
PROPS

#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the AARs' classes on the class paths, builds the
# bundled database from its SQL text, and runs Debian's aapt to make R and the resource apk that
# Robolectric reads (with the manifest and the assets).
set -euo pipefail
framework_res="$1"
cd "$(dirname "$0")/.."
base=$PWD
out=target
mkdir -p $out/classes $out/test-classes/com/android/tools $out/aar $out/generated-sources/r

res_args=()
packages=()
for scope in main test; do
  [ "$scope" = main ] && classes=$out/classes || classes=$out/test-classes
  for aar in $out/aars/$scope/*.aar; do
    [ -e "$aar" ] || continue
    dir=$out/aar/$(basename "$aar" .aar)
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/*' 2>/dev/null || true
    for jar in "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/*' 2>/dev/null || true
    done
    [ "$scope" = main ] || continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      # aapt1 rejects a format on attrs that redeclare the platform's android: attrs, and <id> tags
      find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
        -e 's/(<attr name="android:[A-Za-z]+") format="[^"]*"/\1/g' \
        -e 's/<attr format="[^"]*" (name="android:)/<attr \1/g' -e 's/<id name=/<item type="id" name=/g' {} +
      res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
      packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
done

rm -rf $out/assets
cp -r src/main/assets $out/assets
mkdir -p $out/assets/databases
sqlite3 $out/assets/databases/mrmv3.png < src/main/sql/mrmv3.sql

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$framework_res" \
  -S src/main/res "${res_args[@]}" -A $out/assets \
  -J $out/generated-sources/r -F $out/resources.ap_ --extra-packages "$extra"

cat > $out/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/$out/resources.ap_
android_custom_package=com.tordador.mrmapp
PROPS

#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar (classes into target/classes) and makes R and the
# resource APK with aapt: R for the app, each AAR's package and CityPicker; target/resources.ap_ for Robolectric.
set -e
framework=$1
out=${2:-target}
mkdir -p $out/classes $out/generated-sources/r $out/aar-unpacked
res_args=(-S src/main/res -S stubs/res)
packages=com.zaaach.citypicker
for aar in $out/aar/*.aar; do
  dir=$out/aar-unpacked/$(basename "$aar" .aar)
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then
    unzip -q -o "$dir/classes.jar" -d $out/classes -x 'META-INF/*' || [ $? -eq 11 ]
  fi
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$package" ] && packages=$packages:$package
done
[ -d src/main/assets ] && res_args+=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --extra-packages "$packages" \
  -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I "$framework" -J $out/generated-sources/r -F $out/resources.ap_

#!/bin/bash
# Unpacks the AARs that dependency:copy-dependencies put in target/aar: their classes go on the
# class path, and aapt makes R for the app and for each library, with the resource APK for Robolectric.
set -e
cd target/aar
res=() pkgs=()
for aar in *.aar; do
  dir=${aar%.aar}
  unzip -qo "$aar" -d "$dir"
  case $aar in *monitor*|*espresso-idling*) out=../test-classes ;; *) out=../classes ;; esac
  mkdir -p $out
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d $out; fi
  if [ -d "$dir/res" ]; then res+=(-S "$PWD/$dir/res"); fi
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
done
cd ../..
mkdir -p target/generated-sources/r
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -F target/resources.ap_ --extra-packages "$extra"

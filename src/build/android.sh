#!/usr/bin/env bash
# Run by Maven: puts the AARs' classes on the class path, makes R and target/resources.ap_.
set -e
for aar in $(find target/aars -name '*.aar'); do
  dir=target/aar/$(dirname "${aar#target/aars/}")
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  case "$aar" in target/aars/androidx/test/*) out=target/test-classes ;; *) out=target/classes ;; esac
  mkdir -p "$out" && unzip -q -o "$dir/classes.jar" -d "$out"
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res \
  -S target/aar/com/android/support/recyclerview-v7/28.0.0/res --extra-packages android.support.v7.recyclerview \
  -A target/aar/com/jakewharton/threetenabp/threetenabp/1.4.9/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_

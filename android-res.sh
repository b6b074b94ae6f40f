#!/bin/bash
# Unpacks the AAR dependencies and compiles the resources with aapt into R.java and an apk for Robolectric.
set -e
T=target
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
pkgs=()
res=()
for f in $T/aar-files/*.aar; do
  n=$(basename "$f" .aar)
  unzip -qo "$f" -d $T/aar/$n
  [ -f $T/aar/$n/classes.jar ] && { unzip -qo $T/aar/$n/classes.jar -d $T/classes -x 'META-INF/*' || [ $? = 11 ]; }
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/aar/$n/AndroidManifest.xml)
  # the old support library is on the class path for ARouter only; its resources clash with androidx
  if [ -d $T/aar/$n/res ] && [[ $pkg != android.support* && $pkg != android.arch* ]]; then
    res+=(-S $T/aar/$n/res)
    pkgs+=($pkg)
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
sed -e 's/package="com.dordaria.app"/package="com.kzcloud.mangfou"/' -e 's/android:name="\./android:name="com.dordaria.app./g' src/main/AndroidManifest.xml > $T/AndroidManifest.xml
aapt package -f -m --auto-add-overlay -M $T/AndroidManifest.xml --custom-package com.dordaria.app -A src/main/assets -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$extra:com.ui.widget" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/$T/AndroidManifest.xml
android_custom_package=com.dordaria.app
P

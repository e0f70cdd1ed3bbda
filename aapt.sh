#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes on the class path
# (androidx.test's, which only the tests use, on the test one) and makes R and the resource apk.
set -e
t=target
rm -rf $t/aarx $t/gen
mkdir -p $t/gen $t/aarx $t/classes $t/testlib/com/android/tools
args=()
pk=com.brabevel.yysavedate
for a in $t/aar/*.aar; do
    d=$t/aarx/$(basename $a .aar)
    unzip -qo $a -d $d
    out=$t/classes
    case $a in */androidx.test*) out=$t/testlib;; esac
    if [ -f $d/classes.jar ]; then unzip -qo $d/classes.jar -d $out; fi
    if [ -d $d/res ]; then args+=(-S $d/res); fi
    if [ -s $d/R.txt ]; then pk=$pk:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" --extra-packages $pk \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $t/gen -F $t/app.apk
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.brabevel.yysavedate\n' \
    "$PWD/$t/app.apk" "$PWD/src/main/AndroidManifest.xml" > $t/testlib/com/android/tools/test_config.properties

#!/bin/bash
# Build step run by Maven in generate-sources.
# 1. Stages src/main/java into target/staged-java without the files listed in excluded-sources.txt
#    (paths under src/main/java that do not compile yet); both compilers read the staged copy.
# 2. Unpacks the AARs that Maven copied to target/aar (once per pom change). Their classes go to
#    target/aar-classes (for Kotlin) and target/classes (for javac and the tests).
# 3. Compiles src/main/res with the AARs' resources by Debian's aapt into target/app.ap_ and the
#    R classes of every package; Robolectric is pointed at that apk.
set -e
rm -rf target/staged-java && mkdir -p target/staged-java && cp -r src/main/java/. target/staged-java/
grep -v '^#' excluded-sources.txt | sed '/^$/d' | while IFS= read -r f; do rm -f "target/staged-java/$f"; done

S=""; P=""
fresh=""; [ target/aar/.unpacked -nt pom.xml ] || fresh=1
[ -n "$fresh" ] && rm -rf target/aar-classes
for a in target/aar/*.aar; do
  d=${a%.aar}
  if [ -n "$fresh" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/MANIFEST.MF' -d target/aar-classes || true
    done
    [ -d "$d/res" ] && { grep -rlZ '<id name' "$d/res" | xargs -0r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'; }
  fi
  [ -d "$d/res" ] && S="$S -S $d/res"
  [ -s "$d/R.txt" ] && P="$P:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)"
done
touch target/aar/.unpacked

mkdir -p target/classes && cp -r target/aar-classes/. target/classes/
mkdir -p target/generated-sources/r target/test-classes/com/android/tools src/main/assets
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/app.ap_ --extra-packages "${P#:}"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.rentatec\n' \
  "$PWD/target/app.ap_" "$PWD/src/main/AndroidManifest.xml" > target/test-classes/com/android/tools/test_config.properties

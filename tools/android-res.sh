#!/bin/bash
# Called by pom.xml (exec-maven-plugin, generate-sources) after maven-dependency-plugin
# copied the AARs into target/aar-files/{main,test}/.
#  1. classes.jar (+ libs/*.jar) of every AAR -> target/classes (main AARs: on every
#     class path) or target/test-classes (test-only AARs)
#  2. aapt: app res + every AAR's res -> R.java for the app and each library package
#     (target/generated-sources/r) and a resource APK (target/android/resources.ap_)
#  3. com/android/tools/test_config.properties for Robolectric -> target/test-classes
# The resource APK is for Robolectric only: its manifest is the app's plus the
# ComponentActivity that ui-test-manifest would merge in (for createComposeRule()).
set -euo pipefail
base=$(cd "$1" && pwd)
t=$base/target
aars=$t/aar
gen=$t/generated-sources/r
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $fw ] || { echo "need: apt-get install aapt android-framework-res" >&2; exit 1; }
rm -rf "$gen" "$t/android" "$aars"; mkdir -p "$aars" "$gen" "$t/classes" "$t/android" "$t/test-classes/com/android/tools"
# 1. library classes
for scope in main test; do
  out=$t/classes; [ $scope = test ] && out=$t/test-classes
  for f in "$t/aar-files/$scope"/*.aar; do
    [ -f "$f" ] || continue
    d=$aars/$(basename "$f" .aar); unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
  done
  rm -f "$out/module-info.class" "$out"/META-INF/*.{SF,RSA,DSA}
done

# 2. resources; aapt (v1) predates the <id name=".."/> shorthand that newer AARs use
grep -rlZ --include='*.xml' '<id name=' "$aars"/*/res 2>/dev/null |
  xargs -0 -r sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
res=(); [ -d "$base/src/main/res" ] && res+=(-S "$base/src/main/res")
for d in "$aars"/*/res; do [ -d "$d" ] && [ -n "$(ls -A "$d")" ] && res+=(-S "$d"); done
# Debian's framework-res.apk is API 29; androidx.core uses android:attr/lStar (API 31).
# A second "android" package holding just that attr, at its real id, makes it resolvable.
mkdir -p "$t/android/fw-extra/res/values"
echo '<manifest package="android"/>' > "$t/android/fw-extra/AndroidManifest.xml"
cat > "$t/android/fw-extra/res/values/attrs.xml" <<XML
<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>
XML
aapt package -f -x -M "$t/android/fw-extra/AndroidManifest.xml" -S "$t/android/fw-extra/res" -F "$t/android/fw-extra.apk"
# test manifest = app manifest + ComponentActivity (what ui-test-manifest's AAR declares)
manifest=$t/android/AndroidManifest.xml
sed 's#</application>#    <activity android:name="androidx.activity.ComponentActivity" android:exported="true" />\n    </application>#' \
  "$base/src/main/AndroidManifest.xml" > "$manifest"
# one merged resource table -> app R.java, merged R.txt, resource APK
aapt package -f -m --auto-add-overlay \
  -M "$manifest" -I "$fw" -I "$t/android/fw-extra.apk" "${res[@]}" \
  -J "$gen" --output-text-symbols "$t/android" -F "$t/android/resources.ap_" 2>&1 |
  grep -v 'entry index(1607) is beyond type entryCount\|ResTable_typeSpec entry count inconsistent' || true
[ -f "$t/android/resources.ap_" ] || { echo "aapt failed" >&2; exit 1; }
# the project checks in its own com.lanvivex.app.R
rm -f "$gen/com/lanvivex/app/R.java"
# each library's own R (the symbols of its R.txt) with the ids of the merged table
mkdir -p "$t/android/rtxt"
for d in "$aars"/*/; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  if [ -s "$d/R.txt" ]; then
    [ -n "$pkg" ] || { echo "no package in $d/AndroidManifest.xml" >&2; exit 1; }
    cat "$d/R.txt" >> "$t/android/rtxt/$pkg"
  fi
done
for f in "$t/android/rtxt"/*; do
  pkg=$(basename "$f"); mkdir -p "$gen/${pkg//.//}"
  awk 'NR==FNR { merged[$2" "$3] = $0; next } ($2" "$3) in merged { print merged[$2" "$3] }' \
      "$t/android/R.txt" "$f" | sort -u | sort -s -k2,2 |
  awk -v pkg="$pkg" '
    BEGIN { print "package " pkg ";\npublic final class R {" }
    { if ($2 != cur) { if (cur != "") print "  }"; print "  public static final class " $2 " {"; cur = $2 }
      v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v)
      print "    public static final " $1 " " $3 " = " v ";" }
    END { if (cur != "") print "  }"; print "}" }' > "$gen/${pkg//.//}/R.java"
done

# 3. Robolectric: same keys the Android Gradle plugin writes
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$t/android/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n1)
PROPS

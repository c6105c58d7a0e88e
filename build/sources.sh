#!/usr/bin/env bash
# Run by Maven in generate-sources (pom.xml, exec-maven-plugin).
# 1. Links every source of src/main/java and stubs/java, less the pom's exclusion list
#    ($EXCLUDED), into target/app-src, which the Kotlin and Java compilers read.
# 2. Unpacks each AAR that maven-dependency-plugin copied to target/aars: its classes into
#    target/classes, its resources for aapt.
# 3. Links the resources with Debian's aapt against framework-res.apk: R for the app and for
#    each library (target/generated-sources/r), and target/resources.ap_ for Robolectric.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=${1:-$base/target}
fw=/usr/share/android-framework-res/framework-res.apk

# 1. sources
rm -rf "$t/app-src"; mkdir -p "$t/app-src"
declare -A skip=()
for f in ${EXCLUDED:-}; do skip[$f]=1; done
for root in "$base/src/main/java" "$base/stubs/java"; do
  [ -d "$root" ] || continue
  (cd "$root" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||') | while read -r f; do
    [ -n "${skip[$f]:-}" ] && continue
    mkdir -p "$t/app-src/$(dirname "$f")"
    ln -s "$root/$f" "$t/app-src/$f"
  done
done

# 2. AARs
mkdir -p "$t/classes" "$t/aar"
pkgs=()
resdirs=()
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  d=$t/aar/$name
  if [ ! -f "$d/.unpacked" ] || [ "$aar" -nt "$d/.unpacked" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    [[ $name == refresh-* ]] && python3 "$base/build/jetify.py" "$d/classes.jar"  # SmartRefreshLayout 2.x: android.support -> AndroidX
    [ -f "$d/classes.jar" ] && unzip -qq -o "$d/classes.jar" -d "$t/classes" -x "META-INF/*" 2>/dev/null || [ $? -le 1 ]
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qq -o "$j" -d "$t/classes" -x "META-INF/*" 2>/dev/null || [ $? -le 1 ]; done
    # this aapt reads no aapt2-only <id name="x"/>
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"( )?/>#<item type="id" name="\1"/>#g' {} +
      # nor a forward @id/ in a layout, nor an attribute twice in one declare-styleable
      find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
      python3 "$base/build/dedupe_styleables.py" "$d/res"
    fi
    touch "$d/.unpacked"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    resdirs+=(-S "$d/res")
    pkgs+=("$pkg")
  fi
done

# 3. resources
gen=$t/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
extra=$(IFS=:; echo "${pkgs[*]}")
extra="com.hyphenate.easeui:$extra"  # the EaseUI library R the screens name (R.id.head_top)
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -J "$gen" \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${resdirs[@]}" \
  --extra-packages "$extra" -I "$fw" "${assets[@]}" -F "$t/resources.ap_"

# Robolectric finds the linked resources through this file
mkdir -p "$t/test-classes/com/android/tools"
{
  echo "android_resource_apk=$t/resources.ap_"
  echo "android_merged_manifest=$base/src/main/AndroidManifest.xml"
  echo "android_custom_package=com.daltevo.internet.doctor"
  if [ -d "$base/src/main/assets" ]; then echo "android_merged_assets=$base/src/main/assets"; fi
} > "$t/test-classes/com/android/tools/test_config.properties"

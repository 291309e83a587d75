#!/bin/bash
# Compile src/main/res together with every AAR's res/ into R.java files and a resource apk,
# and tell Robolectric where they are. Usage: aapt.sh <basedir> <build dir>
set -euo pipefail
base=$1; out=$2
fw=/usr/share/android-framework-res/framework-res.apk
# unzip each AAR that maven-dependency-plugin copied into aar/{main,test}-files
for scope in main test; do
  mkdir -p "$out/aar/$scope"
  for f in "$out/aar/$scope-files"/*.aar; do
    [ -e "$f" ] || continue
    d=$out/aar/$scope/$(basename "$f" .aar)
    [ -d "$d" ] && [ "$d" -nt "$f" ] && continue
    rm -rf "$d"; unzip -q -o "$f" -d "$d"
    # aapt v1 does not know aapt2's <id name=".."/> and refuses a format on android: attrs
    if [ -d "$d/res" ]; then
      find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i \
        -e 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    fi
  done
done
aars=$out/aar/main
gen=$out/generated-sources/aapt
rm -rf "$gen"; mkdir -p "$gen" "$out/aapt"
# first -S wins: the project's res, then material (it overrides appcompat), then the rest
res=(-S "$base/src/main/res")
for d in "$aars"/material-*/res; do res+=(-S "$d"); done
for d in "$aars"/*/res; do case $d in */material-*) ;; *) res+=(-S "$d");; esac; done
# aapt v1 rejects a forward @id/x before the @+id/x that makes it: declare every id up front
ids=$out/aapt/ids-res/values
mkdir -p "$ids"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  for ((i = 1; i < ${#res[@]}; i += 2)); do grep -rhoE '@\+?id/[A-Za-z0-9_.]+' "${res[i]}" || true; done |
    sed -E 's#@\+?id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$ids/ids.xml"
res+=(-S "$out/aapt/ids-res")
pkgs=$(for m in "$aars"/*/AndroidManifest.xml; do
         sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1; done | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$base/src/main/AndroidManifest.xml" -I "$fw" "${res[@]}" \
  -J "$gen" -F "$out/aapt/resources.apk" \
  --extra-packages "$pkgs:garlerix:garlerix.pay"
cfg=$out/test-classes/com/android/tools
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/aapt/resources.apk
android_custom_package=com.mitavio.testsuite
PROPS

#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin has
# copied every AAR dependency to target/aar/main (compile/runtime scope) and target/aar/test (test).
# 1. unpacks each AAR and puts its classes.jar (and libs/*.jar) on the classpath by unzipping it
#    into target/classes or target/test-classes (Maven itself never puts an AAR on a classpath);
# 2. merges assets (src/main/assets + databases/data.db, made from WordNet by src/main/db);
# 3. runs aapt v1 over the app's res and every library's res -> R.java for the app and for each
#    library package, plus a resources apk for Robolectric;
# 4. writes com/android/tools/test_config.properties onto the test classpath for Robolectric.
set -euo pipefail

base=$(cd "$(dirname "$0")" && pwd)
out="$base/target"
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
app_package=com.ixtezo.englishdictionary

# 1. AAR classes
for scope in main test; do
  dest="$out/classes"; [ "$scope" = test ] && dest="$out/test-classes"
  mkdir -p "$dest"
  for aar in "$out/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir="${aar%.aar}"
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$dest"; fi
    done
  done
done

# Library res dirs and packages: only AARs that carry resources get an R class (the others'
# code never references one).
res_args=(-S "$base/src/main/res")
packages=()
while read -r manifest; do
  dir=$(dirname "$manifest")
  if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f -print -quit)" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)")
  fi
done < <(find "$out/aar/main" -name AndroidManifest.xml | sort)

# 2. assets
assets="$out/merged-assets"
rm -rf "$assets"
mkdir -p "$assets/databases"
if [ -d "$base/src/main/assets" ]; then cp -R "$base/src/main/assets/." "$assets/"; fi
db="$out/data.db"
[ -s "$db" ] || python3 "$base/src/main/db/make_data_db.py" "$db"
cp "$db" "$assets/databases/data.db"

# 3. aapt
gen="$out/generated-sources/r"
rm -rf "$gen"
mkdir -p "$gen"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$framework" \
  "${res_args[@]}" \
  -A "$assets" \
  --extra-packages "$extra" \
  -J "$gen" \
  -F "$out/resources.ap_"

# 4. Robolectric's build-system config (binary resources mode)
cfg="$out/test-classes/com/android/tools"
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$assets
android_resource_apk=$out/resources.ap_
android_custom_package=$app_package
EOF

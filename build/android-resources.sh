#!/usr/bin/env bash
# Prepares the Android bits that Maven cannot do by itself. Run by exec-maven-plugin in
# generate-sources (after maven-dependency-plugin copied the .aar files in initialize):
#   1. unpack every .aar (target/aar/main/*.aar, target/aar/test/*.aar) into target/android/aars/<name>/
#      and extract its classes.jar (+ libs/*.jar) into target/classes (main) or target/test-classes (test),
#      so javac and surefire see the library classes;
#   2. run aapt over src/main/res + every main AAR's res/ to generate R.java for the app package and
#      for every library package (--extra-packages), and the binary resource apk
#      target/android/resources.ap_ (with src/main/assets and the MemoPrint.sqlite built from
#      src/main/sql/MemoPrint.sql, both in target/generated-assets) that Robolectric loads.
# Usage: android-resources.sh <project.basedir> <project.build.directory>
# Needs: apt-get install aapt android-framework-res unzip sqlite3
set -euo pipefail

BASEDIR=${1:?basedir}
TARGET=${2:?build directory}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PACKAGE=${APP_PACKAGE:-com.zenbetec.eu}

for tool in aapt unzip; do
  command -v "$tool" >/dev/null || { echo "android-resources.sh: '$tool' missing; run: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "android-resources.sh: $FRAMEWORK_RES missing; run: apt-get install -y android-framework-res" >&2; exit 1; }

OUT=$TARGET/android
GEN=$TARGET/generated-sources/aapt
rm -rf "$OUT/aars" "$OUT/r.new"
mkdir -p "$OUT/aars" "$OUT/r.new" "$GEN" "$TARGET/classes" "$TARGET/test-classes"

res_args=()
packages=()
shopt -s nullglob
for scope in main test; do
  case $scope in main) classes_dir=$TARGET/classes ;; test) classes_dir=$TARGET/test-classes ;; esac
  for aar in "$TARGET/aar/$scope"/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$OUT/aars/$name
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      # Keep META-INF/services etc.; drop only the jar manifest and signatures.
      # unzip exits 11 when an -x pattern matched nothing: that is fine.
      unzip -qq -o "$jar" -d "$classes_dir" \
        -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/*.EC' 2>/dev/null \
        || { rc=$?; [ $rc -eq 11 ] || { echo "android-resources.sh: unzip $jar failed ($rc)" >&2; exit 1; }; }
    done
    [ "$scope" = main ] || continue
    # play-services' AndroidX AARs redefine the support library's attributes in another
    # format, which aapt refuses: their classes are unpacked, their resources left out.
    case $name in androidx.*) continue ;; esac
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res_args+=(-S "$dir/res")
    fi
    # R class needed for the library package only if the library declares/uses resources.
    if [ -s "$dir/R.txt" ]; then
      pkg=$(tr '\n' ' ' < "$dir/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
      [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && packages+=("$pkg")
    fi
  done
done

extra=()
if [ ${#packages[@]} -gt 0 ]; then
  extra=(--extra-packages "$(IFS=:; echo "${packages[*]}")")
fi

# aapt takes one assets folder: src/main/assets and the database built from src/main/sql/MemoPrint.sql
# (the asset MemoPrint.sqlite that DatabaseCopy copies on first start) go together into one folder.
ASSETS=$TARGET/generated-assets
rm -rf "$ASSETS"
mkdir -p "$ASSETS"
[ -d "$BASEDIR/src/main/assets" ] && cp -R "$BASEDIR/src/main/assets/." "$ASSETS/"
if [ -f "$BASEDIR/src/main/sql/MemoPrint.sql" ]; then
  command -v sqlite3 >/dev/null || { echo "android-resources.sh: 'sqlite3' missing; run: apt-get install -y sqlite3" >&2; exit 1; }
  sqlite3 -bail "$ASSETS/MemoPrint.sqlite" < "$BASEDIR/src/main/sql/MemoPrint.sql"
fi
assets=(-A "$ASSETS")

# The app's res/ comes first: for aapt, the first -S wins; --auto-add-overlay lets the
# library dirs add resources the app does not define.
aapt package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  -S "$BASEDIR/src/main/res" "${res_args[@]}" \
  "${assets[@]}" \
  -J "$OUT/r.new" "${extra[@]}" \
  -F "$OUT/resources.ap_"

# Copy only R.java files whose content changed (and drop vanished ones), so an unchanged
# R.java keeps its timestamp and maven-compiler-plugin does not recompile everything.
(cd "$OUT/r.new" && find . -name '*.java') | while read -r f; do
  if ! cmp -s "$OUT/r.new/$f" "$GEN/$f"; then
    mkdir -p "$(dirname "$GEN/$f")" && cp "$OUT/r.new/$f" "$GEN/$f"
  fi
done
(cd "$GEN" && find . -name '*.java') | while read -r f; do
  [ -f "$OUT/r.new/$f" ] || rm -f "$GEN/$f"
done

echo "android-resources.sh: R.java for $APP_PACKAGE ${packages[*]:-}; apk $OUT/resources.ap_"

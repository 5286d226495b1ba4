#!/usr/bin/env bash
# Unpacks each copied aar into target/aar/<group>__<artifact>/: classes.jar, res/, AndroidManifest.xml, R.txt.
# The aars that still name the old support library are first rewritten to androidx (Jetify.java).
# constraintlayout's res re-declares framework attributes with a format, which Debian's aapt refuses: the format goes.
set -euo pipefail
target=$1
jetifier_classpath=$2
jetify="com.daimajia.slider__library com.sothree.slidinguppanel__library com.google.maps.android__android-maps-utils"
for f in "$target"/aar-files/*.aar; do
  name=$(basename "$f" .aar)
  dir="$target/aar/$name"
  [ "$f" -nt "$dir/.done" ] || continue
  rm -rf "$dir" && mkdir -p "$dir"
  if [[ " $jetify " == *" $name "* ]]; then
    java -cp "$jetifier_classpath" Jetify.java "$f" "$target/$name-jetified.aar"
    mv "$target/$name-jetified.aar" "$f"
  fi
  (cd "$dir" && unzip -q -o "$f" 'classes.jar' 'res/*' 'AndroidManifest.xml' 'R.txt' 2>/dev/null || true)
  touch "$dir/.done"
done
find "$target/aar" -path '*constraintlayout*/res/values/values.xml' -exec \
  sed -i -E 's/<attr format="[^"]*" name="(android:[A-Za-z_]+)"/<attr name="\1"/g; s/(<attr name="android:[A-Za-z_]+") format="[^"]*"/\1/g' {} +

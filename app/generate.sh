#!/usr/bin/env bash
# Android's build steps, run by Maven in generate-sources: Debian's aidl makes Java from src/main/aidl,
# Debian's aapt makes R (for the app, its own library packages and every aar whose classes read R)
# and the resource package that Robolectric loads.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target=$1
aars=$root/aars/target/aar
gen=$target/generated-sources/android
rm -rf "$gen" && mkdir -p "$gen"

grep -rl --include='*.aidl' '^\s*\(oneway \)\?interface' "$root/src/main/aidl" | while read -r f; do
  aidl -I"$root/src/main/aidl" -o"$gen" "$f"
done

args=()
[ -d "$root/src/main/res" ] && args+=(-S "$root/src/main/res")
extra=tokyo.eventos.evchat:tokyo.eventos.livemap
for d in "$aars"/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    extra+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  fi
done
[ -d "$root/src/main/assets" ] && args+=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J "$gen" -F "$target/resources.ap_"

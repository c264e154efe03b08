#!/usr/bin/env bash
# Android resource step for a Maven build (no SDK, no Gradle). Called by exec-maven-plugin.
# Args: <basedir> <build dir> <framework-res.apk> <local maven repo>
# Inputs: <build>/aar/main.txt and <build>/aar/all.txt (':'-separated AAR paths written by
#         maven-dependency-plugin:build-classpath; main = compile/provided scope, all = + test scope).
# Outputs: AAR classes unpacked into <build>/classes (main AARs) or <build>/test-classes (test-only AARs),
#          R.java for the app and every library package in <build>/generated-sources/r,
#          the resource apk <build>/resources.ap_.
set -euo pipefail
BASE=$1; OUT=$2; FW=$3; REPO=$4
MANIFEST=$BASE/src/main/AndroidManifest.xml
command -v aapt  >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip not found: apt-get install -y unzip" >&2; exit 1; }
[ -f "$FW" ] || { echo "missing $FW: apt-get install -y android-framework-res" >&2; exit 1; }

mkdir -p "$OUT/aar/x" "$OUT/classes" "$OUT/test-classes"
IFS=: read -r -a MAIN <<< "$(cat "$OUT/aar/main.txt")"
IFS=: read -r -a ALL  <<< "$(cat "$OUT/aar/all.txt")"
is_main() { local a; for a in "${MAIN[@]}"; do [ "$a" = "$1" ] && return 0; done; return 1; }

RES_ARGS=(); PKGS=()
for aar in "${ALL[@]}"; do
  [ -n "$aar" ] || continue
  # unique dir per artifact: path inside the local repo, '/' -> '_' (two artifacts can share a file name)
  rel=${aar#"$REPO"/}; dir=$OUT/aar/x/${rel//\//_}; dir=${dir%.aar}
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    touch "$dir/.done"
  fi
  if is_main "$aar"; then dest=$OUT/classes; else dest=$OUT/test-classes; fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
  done
  if is_main "$aar"; then
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_ARGS+=(-S "$dir/res"); fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    if [ -n "$pkg" ]; then PKGS+=("$pkg"); fi
  fi
done

EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd:)
ASSETS=(); if [ -d "$BASE/src/main/assets" ]; then ASSETS=(-A "$BASE/src/main/assets"); fi
rm -rf "$OUT/generated-sources/r"; mkdir -p "$OUT/generated-sources/r"
# App res first: earlier -S directories win over later ones (--auto-add-overlay adds new names).
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  "${ASSETS[@]}" \
  -I "$FW" \
  -J "$OUT/generated-sources/r" \
  --extra-packages "$EXTRA" \
  -F "$OUT/resources.ap_"
echo "android-res: ${#ALL[@]} AARs, $(( ${#RES_ARGS[@]} / 2 )) library res dirs, R.java for $(find "$OUT/generated-sources/r" -name R.java | wc -l) packages"

#!/bin/bash
# Unpack AAR files and put their classes on the class path.
# usage: unpack-aars.sh <dir with *.aar> <unpack dir> <classes dir>
#   each X.aar is unzipped to <unpack dir>/X/ ; its classes.jar and libs/*.jar are
#   unzipped into <classes dir> (target/classes or target/test-classes).
set -euo pipefail
FILES=$1; UNPACK=$2; CLASSES=$3
mkdir -p "$UNPACK" "$CLASSES"
shopt -s nullglob
n=0
for aar in "$FILES"/*.aar; do
  name=$(basename "$aar" .aar)
  dest="$UNPACK/$name"
  if [ ! -f "$dest/.stamp" ] || [ "$aar" -nt "$dest/.stamp" ]; then
    rm -rf "$dest"; mkdir -p "$dest"
    unzip -q -o "$aar" -d "$dest"
    touch "$dest/.stamp"
  fi
  for j in "$dest/classes.jar" "$dest"/libs/*.jar; do
    [ -f "$j" ] || continue
    # -n: never overwrite (first one wins), keep going on odd entries
    unzip -qq -n "$j" -x 'META-INF/MANIFEST.MF' -d "$CLASSES" 2>/dev/null || [ $? -le 11 ]
  done
  n=$((n+1))
done
echo "unpack-aars: $n AARs from $FILES -> $CLASSES"

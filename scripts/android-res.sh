#!/bin/bash
# Compile Android resources with Debian's aapt (v1).
# usage: android-res.sh <unpacked-aar-dir> <AndroidManifest.xml> <app res dir> <out dir> [app extra packages a:b]
# writes: <out>/r/**/R.java (app package + every library package that has an R.txt),
#         <out>/assets (the app's and the AARs' assets, merged),
#         <out>/resources.ap_ (binary resources + compiled manifest, for Robolectric),
#         <out>/extra-packages.txt
set -euo pipefail
AARS=$1; MANIFEST=$2; RES=$3; OUT=$4; APP_EXTRA=${5:-}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
# packages whose R.java is checked in with the sources: never generate them again
SKIP_PKGS=${SKIP_R_PACKAGES:-androidx.cardview}
APP_PKG=$(grep -o 'package="[^"]*"' "$MANIFEST" | head -1 | cut -d'"' -f2)
# R.java is made in r.new and copied over r only where it changed, so javac's stale-source check
# does not see every R class as new on each build
rm -rf "$OUT/r.new"; mkdir -p "$OUT/r.new" "$OUT/r"
# aapt v1 does not take some forms that AAPT2 (and so newer AARs) use: rewrite the unpacked copies
#  - <id name="x"/>                      -> <item type="id" name="x"/>
#  - <attr name="android:x" format="y"/>  inside declare-styleable -> <attr name="android:x"/>
find "$AARS" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
  s#<id name="([^"]*)"\s*/>#<item type="id" name="$1"/>#g;
  s#<id name="([^"]*)"\s*>\s*</id>#<item type="id" name="$1"/>#g;
  s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="$1"#g;
  s#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="$1"#g;
'
# assets of the app (src/main/assets, beside res) and of every AAR, merged into one dir for -A
rm -rf "$OUT/assets"; mkdir -p "$OUT/assets"
[ -d "$RES/../assets" ] && cp -r "$RES/../assets/." "$OUT/assets/"
for a in "$AARS"/*/assets; do cp -rn "$a/." "$OUT/assets/"; done
resargs=(-S "$RES")
pkgs=()
for d in "$AARS"/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then resargs+=(-S "${d%/}/res"); fi
  if [ -s "$d/R.txt" ] && [ "$pkg" != "$APP_PKG" ]; then
    case " $SKIP_PKGS " in *" $pkg "*) ;; *) pkgs+=("$pkg");; esac
  fi
done
# further packages of the app itself that have an R class (e.g. a former library module)
for p in ${APP_EXTRA//:/ }; do pkgs+=("$p"); done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
echo "$extra" | tr ':' '\n' > "$OUT/extra-packages.txt"
echo "aapt: app package $APP_PKG, $(( ${#resargs[@]} / 2 )) res dirs, $(wc -l < "$OUT/extra-packages.txt") extra R packages"
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${resargs[@]}" \
  -I "$FRAMEWORK" -A "$OUT/assets" \
  -J "$OUT/r.new" --extra-packages "$extra" \
  -F "$OUT/resources.ap_"
(cd "$OUT/r.new" && find . -name R.java) | while read -r f; do
  cmp -s "$OUT/r.new/$f" "$OUT/r/$f" || { mkdir -p "$(dirname "$OUT/r/$f")"; cp "$OUT/r.new/$f" "$OUT/r/$f"; }
done
rm -rf "$OUT/r.new"

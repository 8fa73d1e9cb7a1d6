#!/usr/bin/env bash
# Packages the manifest, resources and assets with Debian's aapt into <build dir>/app.ap_.
# Every resource keeps the id that the committed R.java gives it: public.xml pins each resource
# that res/ defines, and every R.id name is declared, so R.java stays the app's R.
set -euo pipefail
cd "$(dirname "$0")/.."
out=${1:-target}
R=src/main/java/com/cn/quasafen/noopsycheshoes/activity/R.java
rm -rf "$out/res" && mkdir -p "$out" && cp -r src/main/res "$out/res"
# "type name value" for every id in R.java
awk '/public static final class/ {t=$5} /public static final int [A-Za-z_0-9]+ = [0-9]+;/ {gsub(";","",$7); print t, $5, $7}' "$R" > "$out/r.txt"
# the names res/ defines, as "type name" (file resources, then values)
{
  for f in src/main/res/*/*; do
    d=$(basename "$(dirname "$f")"); d=${d%%-*}; [ "$d" = values ] && continue
    n=$(basename "$f"); echo "$d ${n%%.*} ${n%%.*}"
  done
  cat src/main/res/values*/*.xml | tr '\n' ' ' | grep -o '<[a-z-]* [^>]*name="[^"]*"' | sed -E \
    -e 's/^<item [^>]*type="([a-z]+)"[^>]*name="([^"]*)"/\1 \2/' \
    -e 's/^<item [^>]*name="([^"]*)"[^>]*type="([a-z]+)"/\2 \1/' \
    -e 's/^<(string-array|integer-array|array) [^>]*name="([^"]*)"/array \2/' \
    -e 's/^<([a-z-]+) [^>]*name="([^"]*)"/\1 \2/' | grep -v '^item \|^declare-styleable ' |
    awk '{o=$2; gsub("[.]", "_", $2); print $1, $2, o}'
  awk '$1=="id" {print "id", $2, $2}' "$out/r.txt"
} | sort -u > "$out/defined.txt"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  awk '$1=="id" {printf "  <item type=\"id\" name=\"%s\"/>\n", $2}' "$out/r.txt"
  awk 'NR==FNR {d[$1" "$2]=$3; next} ($1" "$2) in d && $1!="styleable" {
         n=d[$1" "$2]; printf "  <public type=\"%s\" name=\"%s\" id=\"0x%x\"/>\n", $1, n, $3 }' \
      "$out/defined.txt" "$out/r.txt"
  echo '</resources>'
} > "$out/res/values/public.xml"
mkdir -p src/main/assets
aapt package -f -M src/main/AndroidManifest.xml -S "$out/res" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F "$out/app.ap_"

#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources (see pom.xml). Turns the AAR dependencies into
# what javac/kotlinc and Robolectric need, with Debian's aapt (v1) and the API 29 framework-res.apk:
#   1. classes.jar (+ libs/*.jar) of the main AARs  -> target/classes
#      classes.jar of the test-only AARs (androidx.test:monitor, ...) -> target/test-classes
#   2. res/ of the main AARs, with aapt2-only syntax rewritten for aapt v1 -> target/aapt/res/NN-name
#   3. public.xml + ids.xml generated from the hand-written R classes (app and base module), so that
#      aapt gives the app's resources exactly the ids they have (they are never generated)
#   4. aapt package: manifest + src/main/res + AAR res -> target/aapt/resources.ap_ (+ R.txt)
#   5. R.java for every library package that has an R.txt, holding exactly the symbols of that
#      library's R.txt with the values aapt gave them -> target/generated-sources/aapt-r
# Every input comes from the environment (set in pom.xml).
set -euo pipefail

: "${AAPT:=aapt}"
: "${FRAMEWORK_RES:=/usr/share/android-framework-res/framework-res.apk}"
: "${MAIN_AARS_FILE:?}" "${TEST_AARS_FILE:?}" "${MANIFEST:?}" "${RES_DIR:?}" "${APP_R_JAVA:?}"
: "${WORK:?}" "${CLASSES_DIR:?}" "${TEST_CLASSES_DIR:?}" "${GEN_DIR:?}"
: "${ASSETS_DIR:=}"

die() { echo "android-resources.sh: $*" >&2; exit 1; }
command -v "$AAPT" >/dev/null || die "'$AAPT' not found: apt-get install -y aapt android-framework-res"
[ -f "$FRAMEWORK_RES" ] || die "$FRAMEWORK_RES missing: apt-get install -y android-framework-res"
command -v unzip >/dev/null || die "unzip not found: apt-get install -y unzip"

rm -rf "$WORK" "$GEN_DIR"
mkdir -p "$WORK/aar" "$WORK/res" "$WORK/public-res/values" "$WORK/r" "$GEN_DIR" "$CLASSES_DIR" "$TEST_CLASSES_DIR"

# dependency:build-classpath wrote the AAR paths, ':'-separated, in Maven's dependency order
# (the app's direct dependencies first): that order is also the resource overlay priority.
read_list() { { tr ':' '\n' < "$1"; echo; } | sed '/^$/d'; }  # the file has no final newline

# --- 1. explode the AARs, put their classes on the class path -------------------------------
explode() { # $1 = list file, $2 = prefix, $3 = classes dir
  local n=0 aar name dir
  while IFS= read -r aar; do
    n=$((n + 1))
    name=$(basename "$aar" .aar)
    dir="$WORK/aar/$2$(printf %02d $n)-$name"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$3"
    done
  done < <(read_list "$1")
  rm -rf "$3/META-INF/MANIFEST.MF" "$3/META-INF/versions" "$3/module-info.class"
}
explode "$MAIN_AARS_FILE" main- "$CLASSES_DIR"
explode "$TEST_AARS_FILE" test- "$TEST_CLASSES_DIR"

# --- 2. AAR res/, rewritten where aapt2 accepts what aapt v1 rejects ---------------------------
#  <id name="x"/>                      (aapt2 short form)      -> <item type="id" name="x"/>
#  <attr format=".." name="android:x"> (redeclared format)     -> <attr name="android:x">
#  "@id/x" before the "@+id/x" of it    (forward reference)     -> "@+id/x"
#  <dimen name="x">30%</dimen>          (fraction in a dimen)   -> <item type="dimen" format="fraction">
# Nothing is dropped: a library that needs framework resources newer than API 29 fails in aapt.
lib_res_args=()
for dir in "$WORK"/aar/main-*; do
  [ -d "$dir/res" ] || continue
  [ -n "$(ls -A "$dir/res")" ] || continue
  out="$WORK/res/$(basename "$dir")"
  cp -r "$dir/res" "$out"
  find "$out" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
  find "$out" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  lib_res_args+=(-S "$out")
done

# --- 3. public.xml + ids.xml from the app's hand-written R classes ---------------------------
# Reads lines 'public static final int NAME = <id>;' inside 'class TYPE {' of each R file
# named in APP_R_JAVA (space-separated). Names the two files share have the same id. Only
# resources that $RES_DIR defines get a public entry (aapt fails on a public symbol it can't
# find); every R.id name gets one, through ids.xml. anim, attr and styleable stay unpinned.
defined="$WORK/defined.txt"
{
  for f in "$RES_DIR"/*/*; do
    [ -f "$f" ] || continue
    d=$(basename "$(dirname "$f")"); t=${d%%-*}; n=$(basename "$f"); n=${n%%.*}
    [ "$t" = values ] || echo "$t $n"
  done
  cat "$RES_DIR"/values*/*.xml 2>/dev/null | tr '\n' ' ' | grep -oE '<(string|color|dimen|style|bool|integer|array|string-array|integer-array|plurals|item[^>]*type="[a-z]+")[^>]*name="[^"]+"' \
    | sed -E -e 's/<item[^>]*type="([a-z]+)"[^>]*name="([^"]+)"/\1 \2/' -e 's/<item[^>]*name="([^"]+)"[^>]*type="([a-z]+)"/\2 \1/' \
             -e 's/<(string-array|integer-array)[^>]*name="([^"]+)"/array \2/' -e 's/<([a-z]+)[^>]*name="([^"]+)"/\1 \2/'
} | awk '{ u = $2; gsub(/[.]/, "_", u); print $1, u, $2 }' | sort -u > "$defined"
awk -v ids="$WORK/public-res/values/ids.xml" -v defined="$defined" '
  BEGIN { while ((getline l < defined) > 0) { split(l, w, " "); have[w[1] " " w[2]] = w[3] }
          print "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>" > ids;
          print "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>" }
  FNR == 1 { type = "" }
  /static[[:space:]]+final[[:space:]]+class[[:space:]]+[A-Za-z_]+/ {
    for (i = 1; i <= NF; i++) if ($i == "class") { type = $(i + 1); sub(/[{].*/, "", type) } }
  /static[[:space:]]+final[[:space:]]+int[[:space:]]+[A-Za-z_0-9]+[[:space:]]*=[[:space:]]*[0-9]/ {
    if (type == "styleable" || type == "anim" || type == "attr") next
    line = $0; sub(/.*[[:space:]]int[[:space:]]+/, "", line); name = line; sub(/[[:space:]]*=.*/, "", name)
    val = line; sub(/.*=[[:space:]]*/, "", val); sub(/[[:space:]]*;.*/, "", val)
    if (val !~ /^0x/) val = sprintf("0x%08x", val + 0)   # the base module writes its ids in decimal
    if ((type, name) in seen) next
    seen[type, name] = 1
    if (type == "id") { printf "  <item type=\"id\" name=\"%s\"/>\n", name > ids }
    else if (!((type " " name) in have)) next
    else name = have[type " " name]
    printf "  <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", type, name, val
  }
  END { print "</resources>"; print "</resources>" > ids }
' $APP_R_JAVA > "$WORK/public-res/values/public.xml"

# --- 4. aapt --------------------------------------------------------------------------------
# Library R classes are written by step 5, the app's R classes are the hand-written ones:
# aapt's own R.java (in $WORK/r) is not compiled, only its R.txt is read.
assets_args=()
[ -n "$ASSETS_DIR" ] && [ -d "$ASSETS_DIR" ] && assets_args=(-A "$ASSETS_DIR")
cmd=("$AAPT" package -f --auto-add-overlay
     -M "$MANIFEST" -S "$RES_DIR" -S "$WORK/public-res" "${lib_res_args[@]}" "${assets_args[@]}"
     -I "$FRAMEWORK_RES" -F "$WORK/resources.ap_" -J "$WORK/r" --output-text-symbols "$WORK/r")
printf '%q ' "${cmd[@]}" > "$WORK/aapt-command.txt"; echo >> "$WORK/aapt-command.txt"
"${cmd[@]}" || die "aapt failed; command in $WORK/aapt-command.txt"

# --- 5. library R classes --------------------------------------------------------------------
# A library's R.txt also lists the resources of the versions of its dependencies that it was built
# against: symbols that are gone from the versions used here are left out, as AGP does (logged in
# $WORK/missing-symbols.txt); the library's own code doesn't use them.
: > "$WORK/missing-symbols.txt"
for dir in "$WORK"/aar/main-*; do
  [ -s "$dir/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] || die "no package in $dir/AndroidManifest.xml"
  out="$GEN_DIR/${pkg//.//}/R.java"
  [ -f "$out" ] && continue   # two AARs with one package: the first R.txt wins
  mkdir -p "$(dirname "$out")"
  sort -k2,2 -s "$dir/R.txt" | awk -v pkg="$pkg" -v lib="$(basename "$dir")" -v missing="$WORK/missing-symbols.txt" '
    NR == FNR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; next }
    FNR == 1 { print "package " pkg ";\n\n/** Generated from " lib "/R.txt and the ids of the resource apk. */\npublic final class R {\n  private R() {}" }
    {
      k = $2 " " $3
      if (!(k in val)) { print lib ": " k >> missing; next }
      if ($2 != type) { if (type != "") print "  }"; type = $2; print "  public static final class " type " {\n    private " type "() {}" }
      v = val[k]; gsub(/ /, "", v)
      if ($1 == "int[]") printf "    public static final int[] %s = %s;\n", $3, v
      else printf "    public static final int %s = %s;\n", $3, v
    }
    END { if (type != "") print "  }"; print "}" }
  ' "$WORK/r/R.txt" - > "$out"
done
echo "android-resources.sh: $(ls "$WORK/aar" | wc -l) AARs, $(find "$GEN_DIR" -name R.java | wc -l) library R classes," \
     "$(wc -l < "$WORK/missing-symbols.txt") stale R.txt symbols left out, $WORK/resources.ap_"

#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the AARs that Maven copied to target/aars
# (classes onto the class path, res/ to aapt), remaps the support-library AARs to AndroidX, and runs
# Debian's aapt to make R for the app and its libraries plus the resource package Robolectric reads.
set -euo pipefail
framework=$1
TARGET=target WORK=target/aar-work GEN=target/generated-sources/r
rm -rf "$WORK" "$GEN"; mkdir -p "$WORK" "$GEN" target/classes target/test-classes

# aapt v1 rejects some newer resource syntax: rewrite a copy of each res folder.
fix_res() {
  cp -r "$1" "$2"
  find "$2" -name '*.xml' -path '*/values*' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
  find "$2" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
}

res_args=(-S "$WORK/app-res")
fix_res src/main/res "$WORK/app-res"
pkgs=()
unpack() { # aar, classes destination
  local d="$WORK/$(basename "$1" .aar)"
  mkdir -p "$d"; unzip -q -o "$1" -d "$d"
  if [ -f "$d/classes.jar" ]; then
    case "$1" in
      *refresh-*) java -cp "$TARGET/tools/asm-9.7.jar:$TARGET/tools/asm-commons-9.7.jar" tools/Jetify.java "$d/classes.jar" "$d/classes-x.jar"
                  mv "$d/classes-x.jar" "$d/classes.jar";;
    esac
    unzip -q -n "$d/classes.jar" -d "$2" -x 'META-INF/*'
  fi
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -n "$j" -d "$2" -x 'META-INF/*'; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    fix_res "$d/res" "$d/res-fixed"; res_args+=(-S "$d/res-fixed")
  fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
}
for a in "$TARGET"/aars/*.aar; do unpack "$a" target/classes; done
for a in "$TARGET"/test-aars/*.aar; do [ -f "$a" ] && unpack "$a" target/test-classes; done

assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors --max-res-version 29 \
  -M src/main/AndroidManifest.xml -I "$framework" -J "$GEN" -F "$TARGET/resources.ap_" \
  --output-text-symbols "$TARGET" "${res_args[@]}" "${assets[@]}"

# Library R classes extend the app's, so that e.g. androidx.appcompat.R.id.checkbox resolves.
R=$GEN/com/lorvoria/jiejing/R.java
sed -i 's/public static final class/public static class/' "$R"
kinds=$(sed -n 's/^    public static class \([a-z_]*\) {/\1/p' "$R")
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  [ "$p" = com.lorvoria.jiejing ] && continue
  dir=$GEN/${p//.//}; mkdir -p "$dir"
  { echo "package $p;"; echo "public final class R {"
    for k in $kinds; do echo "  public static class $k extends com.lorvoria.jiejing.R.$k {}"; done
    echo "}"; } > "$dir/R.java"
done

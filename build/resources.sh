#!/usr/bin/env bash
# Build step (Maven's generate-sources): puts the AARs' classes in target/classes and makes R with
# Debian's aapt from src/main/res and the AARs' res. $1: the framework-res.apk that aapt builds against.
set -euo pipefail
T=target; mkdir -p $T/classes $T/r $T/ids/values
res=(-S src/main/res -S $T/ids); pkgs=()
for aar in $T/aars/*.aar; do
  d=${aar%.aar}; rm -rf "$d"; unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes; done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    # aapt v1 takes neither <id name=".."/> nor a format on an android: attr in a declare-styleable.
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' {} +
    res+=(-S "$d/res"); pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# aapt v1 fails on forward @id/ references: declare every id that any res names.
{ echo '<resources>'; grep -rhoE '@\+?id/[A-Za-z0-9_]+' src/main/res $T/aars/*/res 2>/dev/null \
    | sed -E 's#@\+?id/##' | sort -u | sed 's#.*#<item type="id" name="&"/>#'; echo '</resources>'; } > $T/ids/values/ids.xml
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$1" "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $T/r -F $T/resources.ap_
javac -nowarn -d $T/classes $(find $T/r -name R.java)

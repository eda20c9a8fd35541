#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar and puts their classes (and libs/*.jar) in
# target/classes; compiles src/main/res with their res into target/resources.ap_ and writes R.java
# for the app, its other R packages and each AAR package.
set -e
cd "$(dirname "$0")"
res=(-S src/main/res); pk=(com.tools.videodownloader com.norlatec com.calberio.nocrashlib unnamed)
mkdir -p target/classes target/generated-sources/r
deps=" $(grep -o '<groupId>[^<]*</groupId><artifactId>[^<]*</artifactId>' pom.xml | sed 's#<groupId>\([^<]*\)</groupId><artifactId>\([^<]*\)</artifactId>#\1.\2#' | tr '\n' ' ') androidx.test.monitor androidx.test.espresso.espresso-idling-resource " # the last two: Robolectric's
for f in target/aar/*.aar; do
  d=${f%.aar}
  case "$deps" in *" $(basename "$d") "*) ;; *) continue ;; esac # left from an earlier pom
  m=target/classes/.aar/$(basename "$d"); mkdir -p target/classes/.aar
  if [ ! -f "$m" ] || [ "$f" -nt "$m" ]; then
    rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "../$(basename "$f")")
    [ -f "$d/classes.jar" ] && (cd target/classes && jar xf "../../$d/classes.jar")
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd target/classes && jar xf "../../$j"); done
    touch "$m"
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  # These two packages' R classes stand in the sources already.
  case "$p" in ""|androidx.lifecycle.runtime|androidx.lifecycle.viewmodel.savedstate) ;; *) pk+=("$p") ;; esac
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
  "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pk[*]}")" -F target/resources.ap_
cp src/main/AndroidManifest.xml target/AndroidManifest.xml

#!/bin/bash
# Run by Maven (generate-sources) after dependency:copy-dependencies copied every resolved AAR to
# target/aar/. Unpacks each AAR's classes into target/classes, and compiles src/main/res with the
# libraries' res into R classes and the resource apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

mkdir -p $T/classes $T/generated-sources/r
res=(-S src/main/res)        # the app's own res first: it wins over the libraries
pkgs=(com.baidu.navisdk.embed com.umeng.umzid)
for f in $T/aar/*.aar; do
  aar=${f%.aar}
  rm -rf "$aar"; unzip -qo "$f" -d "$aar"
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d $T/classes
  for j in "$aar"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  if [ -d "$aar/res" ]; then
    # aapt v1 rejects a format on a framework attr inside a declare-styleable
    find "$aar/res" -path '*/values*' -name '*.xml' -exec \
      sed -i -E 's/<attr format="[^"]*" (name="android:[^"]*")/<attr \1/g' {} +
    res+=(-S "$aar/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  # com.chad.library keeps the R$string of the first commit
  if [ -s "$aar/R.txt" ] && [ "$pkg" != com.chad.library ]; then pkgs+=("$pkg"); fi
done

# the SmartRefreshLayout kernel AAR is built on the old support library: point it at AndroidX
python3 jetify.py $T/classes/com/scwang

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I "$FRAMEWORK" \
  "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J $T/generated-sources/r \
  -F $T/resources.ap_

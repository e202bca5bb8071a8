#!/usr/bin/env bash
# Run by Maven in generate-sources (exec-maven-plugin, see pom.xml); arg 1 = ${project.build.directory}.
# Reads target/aars-main.txt and target/aars-test.txt (':'-separated .aar paths in pom order, written
# by dependency:build-classpath) and
#  1. unzips each AAR into target/aars/<name>/ and its classes.jar (+ libs/*.jar) into target/classes
#     (test AARs: target/test-classes), so javac, kotlinc and surefire see the classes;
#  2. compiles src/main/res + every AAR's res with Debian's aapt against framework-res.apk (API 29)
#     into target/app.ap_ (the binary resources Robolectric loads, see test_config.properties) and
#     R.java for com.rena.galletor.reprime and for every AAR package that has resources (--extra-packages).
set -euo pipefail
B=$1
APP=$(cd "$(dirname "$0")/.." && pwd)
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FW" ]; then
  echo "tools/aapt.sh: missing Debian packages: apt-get install -y aapt android-framework-res" >&2; exit 1
fi
mkdir -p "$B/aars" "$B/classes" "$B/test-classes"
S=() PKGS=()

unpack() { # $1 = list file, $2 = classes dir, $3 = yes to use the AARs' resources
  [ -s "$1" ] || return 0
  local files f d j
  IFS=: read -ra files < "$1" || true   # no trailing newline
  for f in "${files[@]}"; do
    d="$B/aars/$(basename "$f" .aar)"
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
    # rewrite what aapt 2 accepts and aapt 1 does not: the <id name="x"/> shorthand, a format on an
    # android: attr inside a declare-styleable, a fraction in <dimen>, and @id/x used before the
    # @+id/x that declares it; drop -v30+ folders (they name framework resources aapt's API 29 lacks)
    if [ -d "$d/res" ]; then
      find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*(/>|></id>)#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
        -e 's#<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
      find "$d/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
    if [ "$3" = yes ] && [ -s "$d/R.txt" ]; then
      [ -d "$d/res" ] && S+=(-S "$d/res")
      PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
}
unpack "$B/aars-main.txt" "$B/classes" yes
unpack "$B/aars-test.txt" "$B/test-classes" no

rm -rf "$B/generated-sources/aapt"; mkdir -p "$B/generated-sources/aapt"
ASSETS=(); [ -d "$APP/src/main/assets" ] && ASSETS=(-A "$APP/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$APP/src/main/AndroidManifest.xml" -S "$APP/src/main/res" "${S[@]}" "${ASSETS[@]}" \
  -I "$FW" --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -J "$B/generated-sources/aapt" -F "$B/app.ap_"

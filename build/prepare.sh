#!/usr/bin/env bash
# Build step between dependency resolution and compiling (run by the pom):
# puts every AAR's classes on the class path (target/classes), packages src/main/res with every
# AAR's res/ through Debian's aapt, writes R for the app and each library package, writes the
# resource apk that Robolectric loads, and makes the stand-in servers' certificate and trust store.
set -euo pipefail
target=$1
framework=$2
aars=$target/aars
classes=$target/classes
mkdir -p "$classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

for aar in "$target"/aar-files/*.aar; do
    name=$(basename "$aar" .aar)
    mkdir -p "$aars/$name"
    (cd "$aars/$name" && unzip -qo "$aar" classes.jar 'libs/*' 'res/*' AndroidManifest.xml 2>/dev/null || true)
done

# glide 3.7.0, rewritten to androidx by build/Jetify.java
(cd "$classes" && unzip -qo "$target/aar-files/jetified-glide.jar" -x 'META-INF/*' >/dev/null)

packages=()
resdirs=()
for dir in "$aars"/*/; do
    if [ -f "$dir/classes.jar" ]; then
        (cd "$classes" && unzip -qo "$dir/classes.jar" -x 'META-INF/*' >/dev/null)
    fi
    for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$classes" && unzip -qo "$jar" -x 'META-INF/*' >/dev/null)
    done
    if [ -f "$dir/AndroidManifest.xml" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        [ -n "$pkg" ] && packages+=("$pkg")
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # Debian's aapt knows ids only as <item type="id">
        find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E 's#<id name="([^"]*)" ?/>#<item type="id" name="\1"/>#g' {} +
        resdirs+=(-S "$dir/res")
    fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

# assets: the committed ones plus the local database, made from the schema scripts in DBVersion.txt
assets=$(cd "$target" && pwd)/assets
rm -rf "$assets" && cp -r src/main/assets "$assets"
python3 -c 'import json, sqlite3, sys
db = sqlite3.connect(sys.argv[2])
for version in json.load(open(sys.argv[1])):
    for script in version["Scripts"]:
        db.execute(script)
db.commit()' src/main/assets/DBVersion.txt "$assets/amis_mobile.sqlite"

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" -A "$assets" \
    -I "$framework" --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$assets
android_custom_package=vn.com.cyretro.amisworld
PROPS

# one hosts file per test fork: fork N reaches the stand-ins on 127.0.0.N
for n in 1 2 3 4 5 6 7 8; do
    sed "s/^127\.0\.0\.1 /127.0.0.$n /" stubs/hosts > "$target/hosts-$n"
done

# certificate of the stand-in servers, and the trust store the tests' JVM is given
if [ ! -f "$target/stubs.jks" ]; then
    keytool -genkeypair -keystore "$target/stubs.jks" -storepass changeit -keypass changeit \
        -alias stubs -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stubs \
        -ext "SAN=$(sed -n 's/^127\.0\.0\.1[[:space:]]\+//p' stubs/hosts | tr ' ' '\n' | grep . | sed 's/^/dns:/' | paste -sd, -)" >/dev/null
fi

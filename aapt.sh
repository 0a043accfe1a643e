#!/bin/sh
# Makes R and the resource package with Debian's aapt from src/main/res and the aars' resources (run by Maven).
set -e
cd "$(dirname "$0")"
T=target
mkdir -p $T/classes $T/generated-sources/r $T/aar-x $T/classes/com/android/tools
RES="-S src/main/res"
PKGS=""
for a in $T/aar/*.aar; do
	n=$(basename "$a" .aar)
	d=$T/aar-x/$n
	if [ ! -d "$d" ]; then
		mkdir -p "$d"
		unzip -qo "$a" -d "$d"
		# -DD: the classes get the time of now, so javac prefers them to the decompiled copies in src/main/java/com/google
		[ -f "$d/classes.jar" ] && unzip -DDqo "$d/classes.jar" -d $T/classes -x 'META-INF/*'
		[ -d "$d/res" ] && find "$d/res" -path '*values*' -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' {} +
	fi
	[ -d "$d/res" ] && [ -n "$(ls "$d/res")" ] && RES="$RES -S $d/res"
	p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
	[ -n "$p" ] && PKGS="$PKGS:$p"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $RES \
	-I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ \
	--extra-packages "${PKGS#:}"
B=$(pwd)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.alsadex.callmanerA.activity\n' \
	"$B/src/main/AndroidManifest.xml" "$B/$T/resources.ap_" > $T/classes/com/android/tools/test_config.properties

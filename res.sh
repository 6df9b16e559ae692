#!/bin/bash
# Unpacks the AARs: classes into target/classes; aapt links their res with the app's.
set -e
cd target
rm -rf aarx gen && mkdir -p aarx gen classes
res=() pkgs=()
for a in aar/*.aar; do
	d=aarx/$(basename $a .aar)
	unzip -qo $a -d $d
	for j in $d/classes.jar $d/libs/*.jar; do
		if [ -f $j ]; then unzip -qo $j -d classes -x 'META-INF/*'; fi
	done
	if [ -d $d/res ]; then
		# Forms that Debian's aapt (v1) rejects.
		find $d/res -path '*/values*' -name '*.xml' -exec sed -i -E 's/<id name=/<item type="id" name=/g; s/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
		find $d/res -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
		res+=(-S $d/res)
	fi
	pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
	-S ../src/main/res "${res[@]}" -A ../src/main/assets -J gen -F resources.ap_ --extra-packages $(IFS=:; echo "${pkgs[*]}")

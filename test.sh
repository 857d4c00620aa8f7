#!/usr/bin/env bash
set -e
command -v aapt >/dev/null || { apt-get update && apt-get install -y aapt android-framework-res; }
mvn -q -B clean dependency:copy-dependencies -DincludeTypes=aar
cd target && mkdir -p classes gen
res=() packages=
for aar in dependency/*.aar; do
  dir=${aar%.aar}; mkdir -p $dir/res; (cd $dir && jar xf ../../$aar && cd ../../classes && jar xf ../$dir/classes.jar)
  res+=(-S $dir/res) packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml)
done
aapt package -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" -A ../src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${packages#:} -J gen -F app.apk
javac -nowarn -d classes $(find gen -name R.java)
cd .. && mvn -B -ntp test

#!/bin/sh
# Unpacks each .aar dependency (classes into the build, res into aapt) and generates R with aapt
# for the app, every module package that the code imports R from, and each library with resources.
set -e
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r
RES="-S src/main/res"
PKGS=""
for m in compbase comploginbase compnewsdetail comppayunion compreportstyle1 compshare compwidget \
         modcommunitybase modcommunitystyle1 modmixlist modmixliststyle2 modmixmediastyle1 modspecial2 \
         usercenter usercenter1; do
  PKGS=$PKGS${PKGS:+:}com.zenbefen.android.factory.$m
done
for aar in $T/aar/*.aar; do
  [ -f "$aar" ] || continue
  d=${aar%.aar}
  rm -rf $d && mkdir -p $d && unzip -q -o $aar -d $d
  case $(basename $d) in monitor-*|espresso-*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  [ -f $d/classes.jar ] && unzip -q -o $d/classes.jar -d $out -x 'META-INF/*'
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then
    RES="$RES -S $d/res"
    PKGS=$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  fi
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml $RES \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages $PKGS \
  -A src/main/assets -F $T/resources.ap_

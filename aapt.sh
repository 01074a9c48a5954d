# Run by Maven: puts the classes of each AAR in target/aar into target/classes; aapt makes
# ag.a24h.R, the AARs' R classes and target/aapt/resources.ap_ (for Robolectric) from the res.
set -e
cd target
mkdir -p classes aapt/r
res="" pkgs=""
for f in aar/*.aar; do
  d=${f%.aar}
  mkdir -p $d && (cd $d && jar xf ../$(basename $f))
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && (cd classes && jar xf ../$j); done
  [ -d $d/res ] && res="$res -S $d/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M ../src/main/AndroidManifest.xml -S ../src/main/res $res --extra-packages ${pkgs#:} \
  --custom-package ag.a24h -J aapt/r -F aapt/resources.ap_

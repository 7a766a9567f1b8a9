#!/usr/bin/env bash
# Maven runs this in generate-sources, after copying the AndroidX and Material AARs to target/aars.
# It puts each AAR's classes on the class path, links the app's resources against the AARs' with
# Debian's aapt2 and the framework-res.apk of android-framework-res, writes R for the app, every
# library package and com.elridex, and tells Robolectric where the linked resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
W=$T/res-work
rm -rf "$W" "$T/generated-sources/r"
mkdir -p "$W" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

libs=()
packages=com.elridex
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$W/$name
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  # androidx.test's AARs come with Robolectric and belong to the tests alone.
  dest=$T/classes
  case $name in monitor-*|espresso-*) dest=$T/test-classes ;; esac
  if [ -f "$dir/classes.jar" ]; then (cd "$dest" && jar xf "$dir/classes.jar"); fi
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue

  # API 29's aapt2 and framework know nothing of API 30 and later: leave those folders out.
  find "$dir/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])' \
    -exec rm -rf {} +
  # Nor of <macro>: put each macro's value in place of its @macro/ references.
  values=$dir/res/values/values.xml
  if grep -q '<macro ' "$values"; then
    perl -e 'local $/; my ($v, @files) = @ARGV; my %m;
      open my $f, "<", $v; my $x = <$f>; close $f;
      $x =~ s{\s*<macro name="([^"]+)">(.*?)</macro>}{$m{$1} = $2; ""}gse;
      open $f, ">", $v; print $f $x; close $f;
      for my $n (@files) { open $f, "<", $n; my $s = <$f>; close $f;
        $s =~ s{\@macro/([\w.]+)}{$m{$1}}g; open $f, ">", $n; print $f $s; close $f }' \
      "$values" $(grep -rl '@macro/' "$dir/res")
  fi
  # Nor of android:lStar (API 31); R gets ColorStateListItem_android_lStar back after linking.
  sed -i '/<attr name="android:lStar"\/>/d' "$values"

  aapt2 compile --dir "$dir/res" -o "$dir.zip"
  libs+=(-R "$dir.zip")
  packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
done

aapt2 compile --dir src/main/res -o "$W/app.zip"
aapt2 link -o "$T/app.apk" -I /usr/share/android-framework-res/framework-res.apk \
  --manifest src/main/AndroidManifest.xml --java "$T/generated-sources/r" --auto-add-overlay \
  "${libs[@]}" -R "$W/app.zip" --extra-packages "$packages" --stable-ids build/stable-ids.txt
find "$T/generated-sources/r" -name R.java -exec perl -pi -e \
  's/(public static final int ColorStateListItem_lStar=(\d+);)/$1 public static final int ColorStateListItem_android_lStar=$2;/' {} +

printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.renvino.hxaudio\n' \
  "$T/app.apk" "$PWD/src/main/AndroidManifest.xml" > "$T/test-classes/com/android/tools/test_config.properties"

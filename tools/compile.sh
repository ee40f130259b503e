#!/bin/bash
# Compiles the app's sources into target/classes: Kotlin first (with the kotlin-android-extensions
# synthetic-view plugin; the Java sources are passed along so that Kotlin sees them), then javac.
# Usage: compile.sh <target dir> <app package> <compiler class path> <compile class path> <source folder>...
set -e
T=$1; PKG=$2; PLUGIN_CP=$3; COMPILE_CP=$4; ROOT=$(pwd); shift 4
SRC=("$T/generated-sources/r"); for s in "$@"; do SRC+=("$ROOT/$s"); done
FILES=(); while IFS= read -r f; do FILES+=("$f"); done < <(find "${SRC[@]}" -name '*.kt' -o -name '*.java' 2>/dev/null)
STAMP="$T/kotlin.stamp"
KEY="$* | $(find "$T/generated-sources/r" -name R.java -exec cat {} + | md5sum)"
if [ -f "$STAMP" ] && [ "$(cat "$STAMP")" = "$KEY" ] && [ -z "$(find "${SRC[@]:1}" "$ROOT/src/main/res" "$ROOT/pom.xml" -newer "$STAMP" -print -quit 2>/dev/null)" ]; then
  echo "Classes are up to date"; exit 0
fi
CP=""; COMPILER=""; EXT=""
IFS=':' read -ra parts <<< "$COMPILE_CP"
for p in "${parts[@]}"; do
  case "$p" in
    */android-all-*.jar)
      # kotlinc 1.7 rejects the Kotlin 1.9 module metadata inside android-all: use a copy without it.
      if [ ! -f "$T/android-all-kt.jar" ]; then cp "$p" "$T/android-all-kt.jar"; zip -q -d "$T/android-all-kt.jar" 'META-INF/*.kotlin_module' || true; fi
      CP="$CP:$T/android-all-kt.jar";;
    "$T/classes") ;;
    *) CP="$CP:$p";;
  esac
done
for j in "$T"/libs/*.jar; do CP="$CP:$j"; done
IFS=':' read -ra parts <<< "$PLUGIN_CP"
for p in "${parts[@]}"; do
  case "$p" in
    */kotlin-android-extensions-[0-9]*.jar) EXT="$p";;
    */org/jetbrains/*) COMPILER="$COMPILER:$p";;
  esac
done
mkdir -p "$T/classes"
java -Xmx2g -cp "${COMPILER#:}" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
  -no-stdlib -no-reflect -jvm-target 1.8 -language-version 1.6 -api-version 1.6 -nowarn \
  -Xnullability-annotations=@android.annotation:warn \
  -Xplugin="$EXT" \
  -P "plugin:org.jetbrains.kotlin.android:package=$PKG,plugin:org.jetbrains.kotlin.android:variant=main;$ROOT/src/main/res" \
  -cp "${CP#:}" -d "$T/classes" "${FILES[@]}"
JAVA=(); for f in "${FILES[@]}"; do case "$f" in *.java) JAVA+=("$f");; esac; done
javac --release 8 -nowarn -Xlint:none -encoding UTF-8 -cp "$T/classes:${CP#:}" -d "$T/classes" "${JAVA[@]}"
echo "$KEY" > "$STAMP"

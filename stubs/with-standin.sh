#!/usr/bin/env bash
# Runs a command while the web stand-in (stubs/web/StandIn.java) answers for the app's hosts on
# 127.0.0.1:80 and :443, then stops the stand-in by its process id.
#   bash stubs/with-standin.sh mvn -B test
# HISTORY_DATA names another history data file (default stubs/web/history.txt).
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target
mvn -B -q initialize   # resolves the build; writes target/standin.classpath (cn.6tail:lunar)
if [ ! -f target/standin.jks ]; then
  keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
    -ext SAN=dns:localhost,dns:api.oick.cn,dns:v.juhe.cn,dns:web.juhe.cn,dns:docs.example,ip:127.0.0.1 \
    -storetype JKS -keystore target/standin.jks -storepass changeit -keypass changeit
fi
java -Dfile.encoding=UTF-8 -cp "$(cat target/standin.classpath)" stubs/web/StandIn.java target/standin.jks \
  "${HISTORY_DATA:-stubs/web/history.txt}" > target/standin.log 2>&1 &
pid=$!
trap 'kill "$pid" 2>/dev/null; wait "$pid" 2>/dev/null || true' EXIT
until grep -q '^ready' target/standin.log; do
  kill -0 "$pid" 2>/dev/null || { cat target/standin.log; exit 1; }
  sleep 0.5
done
"$@"

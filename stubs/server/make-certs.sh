#!/usr/bin/env bash
# Part of the stand-in for the real backend, which can't be had here: makes the stand-in's
# self-signed key pair (every host of stubs/server/hosts as a SAN, which covers every https host
# the code names, plus localhost) and a trust store holding only its certificate.
# Run from the project directory during the build; does nothing when both stores exist.
set -e
dir=target/backend
pass=changeit
[ -f "$dir/server.p12" ] && [ -f "$dir/truststore.p12" ] && exit 0
mkdir -p "$dir"
rm -f "$dir/server.p12" "$dir/truststore.p12" "$dir/server.crt"
san="dns:localhost,ip:127.0.0.1"
for host in $(grep -v '^#' stubs/server/hosts | awk '{print $2}' | sort -u); do
  [ "$host" = localhost ] || san="$san,dns:$host"
done
keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=backend stand-in" -ext "SAN=$san" \
  -keystore "$dir/server.p12" -storetype PKCS12 -storepass "$pass" -keypass "$pass"
keytool -exportcert -alias backend -keystore "$dir/server.p12" -storepass "$pass" -file "$dir/server.crt"
keytool -importcert -noprompt -alias backend -file "$dir/server.crt" \
  -keystore "$dir/truststore.p12" -storetype PKCS12 -storepass "$pass"

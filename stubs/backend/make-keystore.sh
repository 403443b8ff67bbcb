#!/usr/bin/env bash
# Backend stand-in: makes its self-signed certificate (once) with the JDK's keytool. The same JKS is
# the stand-in's keystore and the app's trust store.  $1 = keystore path, $2 = its password
set -euo pipefail
[ -f "$1" ] && exit 0
mkdir -p "$(dirname "$1")"
keytool -genkeypair -noprompt -alias backend -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=api.example" \
  -ext "SAN=dns:api.example,dns:api.farmcoop.example,dns:training-api.example,dns:app.example,dns:api.collect.example,dns:localhost,ip:127.0.0.1" \
  -keystore "$1" -storetype JKS -storepass "$2" -keypass "$2"

#!/usr/bin/env bash
# Makes, once, in the folder given (the build's target/server), what the app's JVM and the
# stand-in server (ContentServer) share: "hosts", mapping the servers' host names to a loopback
# address of this build (so that builds side by side don't meet), "server.p12", a certificate for
# those names, and "trust.p12", a trust store holding it.
set -e
mkdir -p "$1" && cd "$1"
[ -f trust.p12 ] && exit 0
rm -f server.p12 server.cer
names="config.app.example cloud.vendor.example conf.config-host.example conf.example api.tokenhost.example
       data.contenthost.example files.contenthost.example stars.contenthost.example"
echo "127.$((RANDOM % 250 + 1)).$((RANDOM % 250 + 1)).$((RANDOM % 250 + 1)) $(echo $names)" > hosts
echo "127.0.0.1 localhost" >> hosts
san=$(printf 'dns:%s,' $names)
keytool -genkeypair -keystore server.p12 -storepass changeit -alias server -keyalg RSA -validity 3650 \
    -dname CN=stand-in -ext "SAN=${san%,}" 2>/dev/null
keytool -exportcert -keystore server.p12 -storepass changeit -alias server -file server.cer 2>/dev/null
keytool -importcert -noprompt -keystore trust.p12 -storepass changeit -alias server -file server.cer 2>/dev/null

#!/usr/bin/env bash
# Builds the bundle and starts it in Apache Felix, with the Gogo shell at the prompt.
set -e
cd "$(dirname "$0")"

# Build the bundle
mvn -B -q package -DskipTests

# Fetch Felix and the Gogo shell bundles under target/felix
dir=target/felix
rm -rf "$dir/bundle" "$dir/felix-cache"
mvn -B -q dependency:copy -Dartifact=org.apache.felix:org.apache.felix.main:7.0.5 -DoutputDirectory="$dir"
for a in gogo.runtime:1.1.6 gogo.command:1.1.2 gogo.shell:1.1.4; do
    mvn -B -q dependency:copy -Dartifact="org.apache.felix:org.apache.felix.$a" -DoutputDirectory="$dir/bundle"
done
cp target/protocol-ssh-jsch-*.jar "$dir/bundle/"

# Start Felix: it installs and starts every jar in ./bundle
cd "$dir"
exec java -Dfelix.auto.deploy.action=install,start -jar org.apache.felix.main-7.0.5.jar

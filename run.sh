#!/usr/bin/env bash
# Builds the game, starts the score server stand-in and then the game in MicroEmulator's window.
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B package -DskipTests
mvn -q -B dependency:copy -Dartifact=org.microemu:microemulator:2.0.4 -DoutputDirectory=target
java stubs/score/ScoreServer.java &
server=$!
trap 'kill $server' EXIT
sleep 2
java -jar target/microemulator-2.0.4.jar --appclasspath target/marketingace-1.0.jar --propertiesjad stubs/local.jad MarketingAce_N7650

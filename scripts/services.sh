#!/usr/bin/env bash
# Installs (when missing) and starts what the gateway needs beside it on this machine:
# MariaDB, with the gateway's database user, and the back-end stand-ins of stubs/.
set -euo pipefail
cd "$(dirname "$0")/.."

if ! command -v mariadbd >/dev/null 2>&1; then
	apt-get update -qq
	DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
# the gateway's SQL names its tables in upper and lower case alike
conf=/etc/mysql/mariadb.conf.d/60-gateway.cnf
[ -f "$conf" ] || printf '[mysqld]\nlower_case_table_names=1\n' > "$conf"
if ! mysqladmin ping --silent 2>/dev/null; then
	mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
	(mysqld_safe >/dev/null 2>&1 &)
	for _ in $(seq 60); do mysqladmin ping --silent 2>/dev/null && break; sleep 1; done
fi
mysql -uroot <<'SQL'
CREATE USER IF NOT EXISTS 'lms'@'localhost' IDENTIFIED BY 'lms';
GRANT ALL PRIVILEGES ON *.* TO 'lms'@'localhost';
CREATE DATABASE IF NOT EXISTS los_gateway_uttara;
CREATE DATABASE IF NOT EXISTS los_workflow_uttara;
SQL

if [ -f stubs/pom.xml ] && ! curl -s -o /dev/null -I http://localhost:9090/rules; then
	(cd stubs && mvn -q -B package -DskipTests)
	mkdir -p target
	(nohup java -jar stubs/target/stubs.jar > target/stubs.log 2>&1 &)
	for _ in $(seq 60); do curl -s -o /dev/null -I http://localhost:9090/rules && break; sleep 1; done
fi

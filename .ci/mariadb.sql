-- Database and users of the tests and the example on the local MariaDB (the stand-in for Oracle).
CREATE DATABASE IF NOT EXISTS pcf;
CREATE USER IF NOT EXISTS 'pcf'@'localhost' IDENTIFIED BY 'pcf';
CREATE USER IF NOT EXISTS 'pcf2'@'localhost' IDENTIFIED BY 'pcf2';
GRANT ALL ON pcf.* TO 'pcf'@'localhost';
GRANT ALL ON pcf.* TO 'pcf2'@'localhost';

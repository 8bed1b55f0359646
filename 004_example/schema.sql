-- Tables and rows of the example (MariaDB): mysql pcf < 004_example/schema.sql
DROP TABLE IF EXISTS usuario;
DROP TABLE IF EXISTS cidade;
CREATE TABLE usuario (id INT PRIMARY KEY, login VARCHAR(30) NOT NULL UNIQUE, nome VARCHAR(60) NOT NULL,
	senha CHAR(64) NOT NULL);
CREATE TABLE cidade (id INT PRIMARY KEY, nome VARCHAR(60) NOT NULL, uf CHAR(2) NOT NULL);
INSERT INTO usuario VALUES (1, 'admin', 'Administrador', SHA2('admin', 256));
INSERT INTO cidade VALUES (1, 'São Paulo', 'SP'), (2, 'Rio de Janeiro', 'RJ'), (3, 'Belo Horizonte', 'MG'),
	(4, 'Porto Alegre', 'RS'), (5, 'São Luís', 'MA');

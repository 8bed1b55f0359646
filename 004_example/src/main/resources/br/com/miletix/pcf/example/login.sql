select id, login, nome from usuario where login = :login and senha = sha2(:senha, 256)

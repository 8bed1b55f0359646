insert into pessoa (id, nome_completo) values (:id, :nome)

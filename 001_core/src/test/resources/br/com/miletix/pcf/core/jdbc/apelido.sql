update pessoa set apelido = :apelido where id = :id

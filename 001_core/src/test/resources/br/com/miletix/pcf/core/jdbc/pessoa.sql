select * from pessoa where id = :id

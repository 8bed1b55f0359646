delete from pessoa where id = :id

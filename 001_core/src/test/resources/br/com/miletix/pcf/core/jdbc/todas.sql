select id from pessoa order by id

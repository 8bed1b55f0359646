select id, nome, uf
  from cidade
<#if notNull(nome)> where nome like concat('%', :nome, '%')</#if>
 order by nome

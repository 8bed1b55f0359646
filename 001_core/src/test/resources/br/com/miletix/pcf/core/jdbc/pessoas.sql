select id, nome_completo<#if exists(campos, "salario")>, salario</#if>
  from pessoa
 where 1 = 1
<#if notNull(nome)>   and nome_completo = :nome</#if>
<#if !empty(ids)>   and id in (:ids)</#if>
 order by id<#if eq(ordem, "desc")> desc</#if>

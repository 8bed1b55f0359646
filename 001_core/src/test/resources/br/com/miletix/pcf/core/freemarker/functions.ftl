<#if eq(nome, "a")>eq </#if><#if empty(nome)>empty </#if><#if notNull(nome)>notNull </#if><#if empty(lista)>listaVazia<#elseif exists(lista, nome)>exists</#if>

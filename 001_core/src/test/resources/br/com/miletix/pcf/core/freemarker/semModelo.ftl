<#if notNull(x)>valor<#else>nulo</#if>

<#-- 分页：当前页/总页数，上一页和下一页的链接带上该页的 offset -->
<#assign pager = parameters.pager/>
<#assign href = parameters.href!''/>
<#assign joiner = href?contains('?')?string('&amp;', '?')/>
<span class="paginate"><#rt/>
<#if pager.hasPreviousPage()>
<a href="${href}${joiner}offset=${((pager.currentPage - 2) * pager.pageSize)?c}">${(parameters.prev!'上一页')?html}</a> <#rt/>
</#if>
${pager.currentPage?c}/${pager.pageCount?c}<#rt/>
<#if pager.hasNextPage()>
 <a href="${href}${joiner}offset=${(pager.currentPage * pager.pageSize)?c}">${(parameters.next!'下一页')?html}</a><#rt/>
</#if>
</span>

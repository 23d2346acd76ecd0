/*
 * Paging state for a query: a start offset, a page size, a tail offset, and a flag that marks
 * whether the query is paged at all.
 */
package com.ralbelix.frame.meta;

public interface Pageable {

	/**
	 * 当前分页工作状态
	 */
	public Integer getOffset();

	/**
	 * 当前分页工作状态
	 */
	public void setOffset(Integer offSet);

	public Integer getTailOffset();

	/**
	 * 设置分页大小
	 */
	public void setPageSize(Integer pageSize);

	public Integer getPageSize();

	/**
	 * 是否为分页查询
	 */
	public void setPagedQuery(boolean isPagedQuery);

	/**
	 * 是否为分页查询
	 */
	public boolean isPagedQuery();
}

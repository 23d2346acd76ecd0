package com.ralbelix.frame.meta;

public interface Pageable {

	/**
	 * 当前分页工作状态
	 */
	public abstract Integer getOffset();

	/**
	 * 当前分页工作状态
	 */
	public abstract void setOffset(Integer offSet);

	public abstract Integer getTailOffset();

	/**
	 * 设置分页大小
	 */
	public abstract void setPageSize(Integer pageSize);

	public abstract Integer getPageSize();

	/**
	 * 是否为分页查询
	 */
	public abstract void setPagedQuery(boolean isPagedQuery);

	/**
	 * 是否为分页查询
	 */
	public abstract boolean isPagedQuery();
}

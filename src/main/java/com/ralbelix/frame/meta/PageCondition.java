/*
 * Pageable query condition whose every getter and setter delegates to one private Page. Offset,
 * tail offset, page size and the paged flag therefore follow Page's rules and stay consistent with
 * each other.
 */
package com.ralbelix.frame.meta;

import com.ralbelix.commons.Page;

import java.io.Serializable;

/**
 * 分页查询条件，规则即 com.ralbelix.commons.Page 的分页规则。
 */
public class PageCondition implements Pageable, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Created with the condition and never replaced; all paging state lives here.
	 */
	private final Page<Object> page = new Page<Object>();

	@Override
	public Integer getOffset() {
		return page.getOffset();
	}

	@Override
	public void setOffset(Integer offset) {
		page.setOffset(offset);
	}

	@Override
	public Integer getTailOffset() {
		return page.getTailOffset();
	}

	@Override
	public void setPageSize(Integer pageSize) {
		page.setPageSize(pageSize);
	}

	@Override
	public Integer getPageSize() {
		return page.getPageSize();
	}

	@Override
	public void setPagedQuery(boolean pagedQuery) {
		page.setPagedQuery(pagedQuery);
	}

	@Override
	public boolean isPagedQuery() {
		return page.isPagedQuery();
	}
}

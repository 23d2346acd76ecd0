package com.ralbelix.frame.meta;

import com.ralbelix.commons.Page;

import java.io.Serializable;

/**
 * 分页查询条件，规则与 com.ralbelix.commons.Page 相同。
 */
public class PageCondition implements Pageable, Serializable {

	private static final long serialVersionUID = 1L;

	private int offset;

	private int pageSize = Page.DEFAULT_PAGE_SIZE;

	private boolean pagedQuery = true;

	@Override
	public Integer getOffset() {
		return offset;
	}

	@Override
	public void setOffset(Integer offset) {
		// A null or negative offset is ignored.
		if (offset != null && offset >= 0)
			this.offset = offset;
	}

	@Override
	public Integer getTailOffset() {
		return offset + pageSize;
	}

	@Override
	public void setPageSize(Integer pageSize) {
		// A null page size, or one of zero or below, is ignored.
		if (pageSize != null && pageSize > 0)
			this.pageSize = pageSize;
	}

	@Override
	public Integer getPageSize() {
		return pageSize;
	}

	@Override
	public void setPagedQuery(boolean pagedQuery) {
		this.pagedQuery = pagedQuery;
	}

	@Override
	public boolean isPagedQuery() {
		return pagedQuery;
	}
}

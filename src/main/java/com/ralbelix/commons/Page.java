/*
 * Holds one page of query results with its paging arithmetic: a zero-based record offset, a page
 * size and a total record count. Page number, page count and neighbour checks are computed from
 * these on each call rather than stored. The Pageable Integer setters ignore null and out-of-range
 * input, while the int setters accept any offset, and any setter change shifts every derived
 * value.
 */
package com.ralbelix.commons;

import com.ralbelix.frame.meta.Pageable;

import java.io.Serializable;
import java.util.Collection;

import org.apache.commons.collections.ListUtils;

public class Page<T> implements Serializable, Pageable {

	private static final long serialVersionUID = 1L;
	/**
	 * Public and mutable, so changing it affects later default constructions and the fallback used
	 * for non-positive page sizes.
	 */
	public static int DEFAULT_PAGE_SIZE = 20;

	private int total;
	private int pageSize = DEFAULT_PAGE_SIZE;

	private int offset;
	
	private Collection<T> data;// 结果

	public Page() {
		this(0, 0,DEFAULT_PAGE_SIZE, ListUtils.EMPTY_LIST);
	}

	public Page(int pageSize) {
		this(0, 0,pageSize, ListUtils.EMPTY_LIST);
	}

	/**
	 * Leaves pageSize at its initial DEFAULT_PAGE_SIZE.
	 */
	public Page(int total, int offset, Collection<T> data) {
		this.total = total;
		this.offset = offset;
		this.data = data;
	}

	public Page(int total, int offset, int pageSize, Collection<T> data) {
		this.pageSize = pageSize <= 0 ? DEFAULT_PAGE_SIZE : pageSize;
		this.offset = offset;
		this.total = total;
		this.data = data;
	}

	/**
	 * 按默认每页记录条数获取任一页第一条数据的位置。
	 * 
	 * @param pageNo
	 *            从1开始的页号
	 * @return 该页第一条数据
	 */
	protected static int getPageOffset(final int pageNo) {
		return getPageOffset(pageNo, DEFAULT_PAGE_SIZE);
	}

	/**
	 * 获取任一页第一条数据的位置。
	 * 
	 * @param pageNo
	 *            从1开始的页号
	 * @param pageSize
	 *            每页记录条数
	 * @return 该页第一条数据
	 */
	public static int getPageOffset(final int pageNo, final int pageSize) {
		// Page 3 with 20 per page starts at offset 40; page 1 starts at 0.
		return (pageNo - 1) * pageSize;
	}

	/**
	 * 获取总记录数
	 */
	public int getTotal() {
		return total;
	}

	/**
	 * 获取总页数
	 */
	public int getPageCount() {
		// Ceiling division: 41 records at 20 per page give (41+19)/20 = 3 pages, and 0 records
		// give 0.
		return (total + pageSize - 1) / pageSize;
	}

	/**
	 * 获取每页记录条数
	 */
	@Override
	public Integer getPageSize() {
		return pageSize;
	}
	
	/**
	 * 获取当前页的记录
	 */
	public Collection<T> getResult() {
		return data;
	}

	/**
	 * 获取当前页号,首页从1开始
	 */
	public int getCurrentPage() {
		// Offset 40 at 20 per page is page 3; an offset inside a page maps to that page.
		return offset / pageSize + 1;
	}

	/**
	 * 是否还有下一页.
	 */
	public boolean hasNextPage() {
		// With no records the page count is 0, so this is false even on page 1.
		if (getCurrentPage() < getPageCount())
			return true;
		else
			return false;
	}

	/**
	 * 是否还有上一页.
	 */
	public boolean hasPreviousPage() {
		if (getCurrentPage() > 1)
			return true;
		else
			return false;
	}
	
	/**
	 * 获取总页数
	 */
	public int getTotalPage() {
		return getPageCount();
	}

	/**
	 * 获取 偏移量，从零开始.
	 */
	@Override
	public Integer getOffset() {
		return offset;
	}

	/*	========== 	setter		========== */
	public void setResult(Collection<T> result) {
		this.data = result;
	}
	public void setOffset(int offset) {
		this.offset = offset;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize <= 0 ? DEFAULT_PAGE_SIZE : pageSize;
	}
	public void setTotal(int total) {
		this.total = total;
	}

	@Override
	public void setOffset(Integer offset) {
		if (offset != null && offset >= 0)
			this.offset = offset;
		
	}

	@Override
	public Integer getTailOffset() {
		// Exclusive end of the current page: offset 40 plus 20 gives 60.
		return offset + pageSize;
	}

	@Override
	public void setPageSize(Integer pageSize) {
		if (pageSize != null && pageSize > 0)
			this.pageSize = pageSize;
	}

	
	private boolean pagedQuery = true;
	@Override
	public boolean isPagedQuery() {
		return pagedQuery;
	}

	@Override
	public void setPagedQuery(boolean pagedQuery) {
		this.pagedQuery = pagedQuery;
	}

}

/*
 * JSP tag class meant to emit dictionary choices as a select or list element. Every setter body is
 * empty, so the attribute values the container passes in are discarded. doStartTag and doEndTag
 * return whatever BodyTagSupport returns, so its default body and page handling apply.
 */
package com.ralbelix.frame.taglib.jsp;

import com.ralbelix.frame.taglib.DictSelectTag;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * 从各数据字典相关模块中获取指定数据字典
 * 输出为html select/ul等可选项元素
 */
public class JspDictSelectTag extends BodyTagSupport implements DictSelectTag{

	private static final long serialVersionUID = -9038100495879026771L;
	
	@Override
	public void setType(String type) {
		
	}

	@Override
	public void setValue(String value) {
		
	}

	@Override
	public void setHeadkey() {
		
	}

	@Override
	public void setId() {
		
	}

	@Override
	public void setName() {
		
	}

	@Override
	public void setShowtype() {
		
	}

	@Override
	public void setCssclass() {
		
	}

	@Override
	public void setTemplate() {
		
	}
	@Override
	public int doEndTag() throws JspException {
		return super.doEndTag();
	}
	@Override
	public int doStartTag() throws JspException {
		return super.doStartTag();
	}
}

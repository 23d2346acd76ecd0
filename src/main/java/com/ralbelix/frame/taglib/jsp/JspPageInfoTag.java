/*
 * Tag whose end callback only returns 0 and writes nothing; start and body handling come from
 * BodyTagSupport.
 */
package com.ralbelix.frame.taglib.jsp;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class JspPageInfoTag extends BodyTagSupport {

	private static final long serialVersionUID = -4009145596705725934L;

	public JspPageInfoTag() {
		super();
	}

	@Override
	public int doEndTag() throws JspException {
		return 0;
	}
}

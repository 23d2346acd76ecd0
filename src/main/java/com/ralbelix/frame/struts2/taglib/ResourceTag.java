/*
 * JSP tag handler that creates a Resource component bound to the current value stack and sets no
 * attributes on it.
 */
package com.ralbelix.frame.struts2.taglib;

import com.opensymphony.xwork2.util.ValueStack;
import com.ralbelix.frame.struts2.components.Resource;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.components.Component;
import org.apache.struts2.views.jsp.ComponentTagSupport;

public class ResourceTag extends ComponentTagSupport{

	private static final long serialVersionUID = 1L;

	/* (non-Javadoc)
	 * @see org.apache.struts2.views.jsp.ComponentTagSupport#getBean(com.opensymphony.xwork2.util.ValueStack, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	@Override
	public Component getBean(ValueStack stack, HttpServletRequest req, HttpServletResponse res) {
		// A new Resource is built for each call, tied to the stack passed in rather than to shared
		// state.
		return new Resource(stack);
	}

}

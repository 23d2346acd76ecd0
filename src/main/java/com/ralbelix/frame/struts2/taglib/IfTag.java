/*
 * JSP tag handler that creates an If component bound to the value stack and hands it the tag's
 * test expression and convert flag.
 */
package com.ralbelix.frame.struts2.taglib;

import com.opensymphony.xwork2.util.ValueStack;
import com.ralbelix.frame.struts2.components.If;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.components.Component;
import org.apache.struts2.views.jsp.ComponentTagSupport;

public class IfTag extends ComponentTagSupport{

	private static final long serialVersionUID = 1L;
	private String test;

	public Component getBean(ValueStack valueStack,
			HttpServletRequest request,
			HttpServletResponse response) {
		
		return new If(valueStack);
	}
	
	private boolean convert = false;

	@Override
	protected void populateParams() {
		// The cast holds because getBean above always returns an If; convert stays false when the
		// tag leaves that attribute out.
		If s = (If)getComponent();
	    s.setTest(test);
	    s.setConvert(convert);
	}

	public void setTest(String test) {
		this.test = test;
	}

	public void setConvert(boolean convert) {
		this.convert = convert;
	}

}

/*
 * Test action for the Struts 2 convention plugin: one method, mapped by annotation to a name that
 * contains a slash, always returning success.
 */
package com.ralbelix.frame.struts2.convention.actions;

import com.opensymphony.xwork2.ActionSupport;

import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;

/** In the namespace "/": the name of its annotated action is relative to it. */
@Namespace("/")
public class RootAction extends ActionSupport {

	private static final long serialVersionUID = 1L;

	@Action("sub/go")
	public String go() {
		return SUCCESS;
	}
}

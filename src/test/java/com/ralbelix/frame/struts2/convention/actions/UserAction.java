/*
 * Unannotated test action whose public methods edit and list return result names of their own,
 * edit also setting name, beside a private and a static method.
 */
package com.ralbelix.frame.struts2.convention.actions;

import com.opensymphony.xwork2.ActionSupport;

public class UserAction extends ActionSupport {

	private static final long serialVersionUID = 1L;

	private String name;

	public String edit() {
		name = "edited";
		return "edit";
	}

	public String list() {
		return "list";
	}

	private String helper() {
		return "helper";
	}

	public static String label() {
		return "user";
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}

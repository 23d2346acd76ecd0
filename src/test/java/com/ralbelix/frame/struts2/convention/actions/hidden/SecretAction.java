/*
 * An action class with no methods of its own beyond those ActionSupport gives.
 */
package com.ralbelix.frame.struts2.convention.actions.hidden;

import com.opensymphony.xwork2.ActionSupport;

/** In an excluded package: no action is made of it. */
public class SecretAction extends ActionSupport {

	private static final long serialVersionUID = 1L;
}

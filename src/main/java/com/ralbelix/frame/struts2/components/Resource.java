/*
 * Struts 2 tag component with no behaviour of its own; it only passes the value stack to
 * Component.
 */
package com.ralbelix.frame.struts2.components;

import com.opensymphony.xwork2.util.ValueStack;

import org.apache.struts2.components.Component;

/**
 * class: Resource<br>
 * description: <br>
 * 
 */
public class Resource extends Component {

	public Resource(ValueStack stack) {
		super(stack);
	}

}

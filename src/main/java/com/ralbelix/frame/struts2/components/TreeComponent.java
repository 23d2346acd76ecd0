/*
 * Struts component that adds nothing to the base Component; its constructor only passes on the
 * value stack.
 */
package com.ralbelix.frame.struts2.components;

import com.opensymphony.xwork2.util.ValueStack;

import org.apache.struts2.components.Component;

/**
 * class: TreeComponent<br>
 * description: <br>
 * 
 */
public class TreeComponent extends Component {

	public TreeComponent(ValueStack stack) {
		super(stack);
	}

}

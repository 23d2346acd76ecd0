/*
 * Conditional tag that evaluates its test expression on the value stack and reduces the result to
 * a Boolean. It publishes that Boolean in the stack context under ANSWER so that following
 * else-style tags can read it, and the returned value decides whether the body is evaluated.
 */
package com.ralbelix.frame.struts2.components;

import com.opensymphony.xwork2.util.ValueStack;
import com.ralbelix.commons.lang.StringUtils;

import java.io.Writer;
import java.util.Collection;
import java.util.Map;

import org.apache.struts2.components.Component;

/**
 * class: If<br>
 * description: <br>
 * 
 */
public class If extends Component {

	public static final String ANSWER = "struts.if.answer";
	Boolean answer;
	String test;
	Boolean convert;

	public If(ValueStack vs) {
		super(vs);
	}

	public void setConvert(Boolean convert) {
		this.convert = convert;
	}

	@Override
	public boolean start(Writer writer) {
		Object value = findValue(test); // find value in value stack

		// Null is false, Booleans count as they are, Strings, collections and maps are true when
		// non-empty, and any other object is true, so Integer 0 counts as true.
		if (value == null) {
			answer = Boolean.FALSE;
		} else if (value instanceof Boolean) {
			answer = (Boolean) value;
		} else if (value instanceof String) {
			answer = StringUtils.isNotEmpty((String) value);
		} else if (value instanceof Collection) {
			answer = !((Collection) value).isEmpty();
		} else if (value instanceof Map) {
			answer = !((Map) value).isEmpty();
		} else {
			answer = Boolean.TRUE;
		}
		stack.getContext().put(ANSWER, answer);

		return answer;
	}

	@Override
	public boolean end(Writer writer, String body) {
		// Published again at end because If tags nested in the body overwrite the same context key
		// with their own answer.
		stack.getContext().put(ANSWER, answer);

		return super.end(writer, body);
	}

	public void setTest(String test) {
		this.test = test;

	}

}

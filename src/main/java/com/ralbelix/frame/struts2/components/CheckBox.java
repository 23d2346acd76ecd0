/*
 * UI tag bean that renders through the "checkbox" template. It evaluates its value as a Boolean
 * for the checked state, and when the tag gives no submitted fieldValue it supplies "true".
 */
package com.ralbelix.frame.struts2.components;

import com.opensymphony.xwork2.util.ValueStack;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.components.UIBean;

/**
 * class: CheckBox<br>
 * description: <br>
 * 
 */
public class CheckBox extends UIBean {
	public static final String TEMPLATE = "checkbox";

	public CheckBox(ValueStack stack, HttpServletRequest request, HttpServletResponse response) {
		super(stack, request, response);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.apache.struts2.components.UIBean#getDefaultTemplate()
	 */
	@Override
	protected String getDefaultTemplate() {
		return TEMPLATE;
	}

	/**
	 * 模板读取的提交值，未指定时为 true。
	 */
	@Override
	protected void evaluateExtraParams() {
		// An explicit fieldValue from the tag is kept, so fieldValue="Y" stays "Y"; only a missing
		// key gets the default.
		if (!parameters.containsKey("fieldValue")) {
			addParameter("fieldValue", "true");
		}
	}

	/**
	 * 选中状态按 Boolean 取值。
	 */
	@Override
	protected Class<?> getValueClassType() {
		return Boolean.class;
	}

}

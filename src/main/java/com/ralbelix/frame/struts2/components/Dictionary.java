/*
 * Select tag whose options come from a dictionary service, looked up in the Spring web context by
 * a bean name read from Config. At render time it fetches the items for the tag's type and maps
 * each item's value and name to the option key and label. When no value was given, it preselects
 * the first item marked default, then hands everything to Select's own parameter evaluation.
 */
package com.ralbelix.frame.struts2.components;

import com.opensymphony.xwork2.util.ValueStack;
import com.ralbelix.commons.lang.StringUtils;
import com.ralbelix.frame.Config;
import com.ralbelix.frame.web.SelectItem;
import com.ralbelix.frame.web.Selectable;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.ListUtils;
import org.apache.struts2.ServletActionContext;
import org.apache.struts2.components.Select;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * 
 * class: Dictionary<br>
 * description: <br>
 * 
 */
public class Dictionary extends Select {
	private static final Logger LOG = LoggerFactory.getLogger(Dictionary.class);
	public static String DICT_SERVICE_NAME_KEY = "itofit.service.dictServiceName";
	public static String DICT_TYPE_SERVICE_NAME_KEY = "itofit.service.dictTypeServiceName";
	public static String DEFAULT_DICT_SERVICE_NAME = "sysDictServiceImpl";
	public static String DEFAULT_DICT_TYPE_SERVICE_NAME = "sysDictTypeServiceImpl";

	private String type;

	/**
	 * 字典类型 <br>
	 * mandatory: true<br>
	 * 
	 * @return
	 */
	public String getType() {
		return type;
	}

	public Dictionary setType(String type) {
		this.type = type;
		return this;
	}

	public Dictionary(ValueStack stack, HttpServletRequest request, HttpServletResponse response) {
		super(stack, request, response);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.apache.struts2.components.Select#evaluateExtraParams()
	 */
	@Override
	public void evaluateExtraParams() {

		// The bean is looked up again on every render; a bean that is not Selectable fails the
		// cast with ClassCastException.
		Selectable dictService = (Selectable) WebApplicationContextUtils.getWebApplicationContext(
				ServletActionContext.getServletContext()).getBean(
				Config.getString(DICT_SERVICE_NAME_KEY, DEFAULT_DICT_SERVICE_NAME));
		if (dictService == null) {
			LOG.error("Spring上下文中(WebApplicationContext)未找到服务[sysDictServiceImpl]");
			// With no service the select still renders, with no options, because the superclass
			// evaluation still runs.
			setList(ListUtils.EMPTY_LIST);
			super.evaluateExtraParams();
			return;
		}

		List<SelectItem> dl = (List<SelectItem>) dictService.findSelectItems(type, null);
		if (dl == null) {
			LOG.warn("sysDictServiceImpl 找不到字典项时应返回空List，而不是null");
			// A null result is treated as an empty list, so the loop and Select both get a
			// non-null collection.
			dl = new ArrayList<SelectItem>();
		}
		setList(dl);
		setListKey("value");
		setListValue("name");
		// value 优先
		if (StringUtils.isEmpty(value) && getParameters().get("nameValue") == null) {
			// Preselection happens only when value is empty and no nameValue was set. The first
			// item flagged as default wins: with items A, B(default), C(default), B is chosen.
			for (SelectItem dict : dl) {
				if (dict.isDefaultSelected()) {
					setValue(dict.getValue());
					addParameter("nameValue", dict.getValue());
					break;
				}
			}
		}
		// Called last so that Select evaluates the list, keys and chosen value set above.
		super.evaluateExtraParams();

	}
}

package com.ralbelix.frame.taglib.jsp;

import com.ralbelix.frame.web.SelectItem;

import java.util.List;

/**
 * 数据字典select组件
 */
public class JspDictSelect{
	
	/**
	 * 对应select元素的id属性
	 */
	private String id;
	/**
	 * select元素的css class
	 */
	private String cssClass;
	
	/**
	 * 对应select元素option集合的第一个值
	 */
	private String headerKey;
	/**
	 * 对应select元素option集合的第一个值
	 */
	private String headerValue;
	/**
	 * 对应select元素当前选中项
	 */
	private String value;

	/**
	 * 显示的字典值集合
	 */
	private List<SelectItem> values;
}

/*
 * Contract for a tag that takes a dictionary type, optional subtype, value and property path, then
 * writes the matching entry's name or property to a JSP writer.
 */
package com.ralbelix.frame.taglib;

import javax.servlet.jsp.JspWriter;

/**
 * 根据数据字典类型，字典值获取并输出该字典
 */
public interface DictShowTag {

	/**
	 * 请求转换的数据字典类型，具体可使用何种数据类型请查看具体实现的Service类
	 */
	public void setType(String type);
	/**
	 * 对象类型，用于区分type
	 */
	public void setSubtype(String subtype);
	/**
	 * 若仅请求字典值对应的名称，则无需填写此参数
	 * 若需要获取其他属性，可以该参数定义需要获取的属性路径，支持'aName.propName'写法。
	 */
	public void setProperty(String property);
	/**
	 * 将请求该字典类型下该值对应的字典数据，或该数据的某属性
	 */
	public void setValue(String value);

	public boolean doEnd(JspWriter out, String body);
}

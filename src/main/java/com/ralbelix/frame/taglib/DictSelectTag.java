package com.ralbelix.frame.taglib;

/**
 * 从各数据字典相关模块中获取指定数据字典
 * 输出为html select/ul等可选项元素
 */
public interface DictSelectTag {

	/**
	 * 数据字典类型
	 * 	可如果同时指定
	 * 		java.lang.Class类型则获取该类型下所有枚举类型
	 * 		int/Integer类型则获取该类型下指定值匹配的常量数据
	 * 		String类型则获取该类型下指定值匹配的枚举类型，若未能获取则获取该类型下名匹配的常量数据
	 */
	public void setType(String type);
	
	/**
	 * 数据字典值
	 * 	作为select元素时，对应于option的value属性
	 */
	public void setValue(String value);
	/**
	 * 设置第一个选项参数：key
	 * 	若省略则使用option的value属性值
	 */
	public void setHeadkey();
	
	/**
	 * 设置id属性
	 */
	public void setId();
	/**
	 * 设置name属性
	 */
	public void setName();
	
	/**
	 * 设置显示样式。
	 * 	可选值：
	 * 		select：html select元素，默认
	 * 		dl:			html dl元素（自定义列表），若设置此值，则select、names、headkey等参数均失效
	 * 		ul:			html ul元素（无序列表），若设置此值，则select、names、headkey等参数均失效，且不支持将此列表置为del状态
	 * 		plain:	纯显示列表
	 */
	public void setShowtype();
	
	/**
	 * 输出元素的css class
	 */
	public void setCssclass();
	/**
	 * 模板,用于帮助输出的html
	 */
	public void setTemplate();
}

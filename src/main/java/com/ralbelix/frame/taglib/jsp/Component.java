package com.ralbelix.frame.taglib.jsp;

/**
 * 框架标签组件
 */
public class Component{
	
}

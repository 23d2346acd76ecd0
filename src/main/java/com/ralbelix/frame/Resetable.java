package com.ralbelix.frame;

/**
 * 可以进行reset的组件
 * 
 */
public interface Resetable {

	/**
	 * 重置方法
	 */
	void reset();
}

/*
 * Serializable contract that checks whether a value is accepted, converts it, and reverts a
 * converted value.
 */
package com.ralbelix.frame.bpm.type;

import java.io.Serializable;

/**
 * 任务变量数据类型转换接口
 * 
 */
public interface Converter extends Serializable {

	public boolean supports(Object val);

	public Object convert(Object val);

	public Object revert(Object val);

}

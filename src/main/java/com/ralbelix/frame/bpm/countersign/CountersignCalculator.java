/*
 * Strategy that turns the individual opinions held in a CountersignInfo into one overall
 * conclusion.
 */
package com.ralbelix.frame.bpm.countersign;

import java.io.Serializable;

public interface CountersignCalculator extends Serializable {

	/**
	 * 根据各个人的意见计算总结论
	 */
	CountersignInfo.Conclusion calculate(CountersignInfo info);
}

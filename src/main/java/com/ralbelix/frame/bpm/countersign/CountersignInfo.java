/*
 * Contract for countersign data kept in a process variable: the participating users, per-user
 * conclusions, the overall conclusion and its receiver, and the pluggable calculator that derives
 * the overall result.
 */
package com.ralbelix.frame.bpm.countersign;

import java.io.Serializable;
import java.util.Map;

public interface CountersignInfo extends Serializable {

	public static enum Conclusion implements Serializable {
		AGREE, DENED, ABSTAIN;
	}

	/**
	 * 参与会签的人员
	 */
	String[] getUsers();
	
	/**
	 * 会签接收人
	 */
	String getReceiver();
	
	/**
	 * 会签结论
	 */
	Conclusion getConclusion();
	
	/**
	 * 是否都已经签完了
	 */
	boolean isAllSign();
	
	/**
	 * 获取用户的会签意见
	 */
	Conclusion getUserConclusion(String userId);
	
	/**
	 * 获取所有的会签意见
	 */
	Map<String, Conclusion> getConclusions();
	
	/**
	 * 设置会签结论的计算方式
	 */
	void setConclusionCalculator(CountersignCalculator model);
	
	/**
	 * 会签结论的计算方式，默认为空
	 */
	CountersignCalculator getConclusionCalculator();
}

/*
 * Unanimity rule: scans every recorded opinion and returns DENED at the first one that is not
 * AGREE, ABSTAIN included; otherwise it returns AGREE.
 */
package com.ralbelix.frame.bpm.countersign.signmodel;

import com.ralbelix.frame.bpm.countersign.CountersignCalculator;
import com.ralbelix.frame.bpm.countersign.CountersignInfo;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 当且仅当每个用户都同意时会签才算通过
 */
public class AllAgreeSign implements CountersignCalculator {
    private static final long serialVersionUID = 1L;
    
    private static final Logger LOG = LoggerFactory.getLogger(AllAgreeSign.class);
    
	@Override
	public CountersignInfo.Conclusion calculate(CountersignInfo info) {
		for (Map.Entry<String, CountersignInfo.Conclusion> sign : info.getConclusions().entrySet()) {
			if (sign.getValue() != CountersignInfo.Conclusion.AGREE) {
				LOG.debug("用户 [{}] 否决，会签未通过", sign.getKey());
				return CountersignInfo.Conclusion.DENED;
			}
		}
		// Also reached when no opinions are recorded yet, so an empty map counts as AGREE.
		return CountersignInfo.Conclusion.AGREE;
	}
}

/*
 * Quorum rule: counts the AGREE opinions among those recorded and compares the count with
 * minAgreeSize, which is set through the constructor or the setter. DENED and ABSTAIN opinions do
 * not lower the count.
 */
package com.ralbelix.frame.bpm.countersign.signmodel;

import com.ralbelix.frame.bpm.countersign.CountersignCalculator;
import com.ralbelix.frame.bpm.countersign.CountersignInfo;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 达到规定人数的同意即会签通过
 */
public class PercentAgreeSign implements CountersignCalculator {
    private static final long serialVersionUID = 1L;
    
    private static final Logger LOG = LoggerFactory.getLogger(PercentAgreeSign.class);
    
    /**
     * The no-argument form leaves minAgreeSize at 0.
     */
    public PercentAgreeSign() {
	}
    
	public PercentAgreeSign(int minAgreeSize) {
		super();
		this.minAgreeSize = minAgreeSize;
	}
	/**
	 * 通过时至少需要达到的同意人数
	 */
    public int minAgreeSize = 0;
    
	public int getMinAgreeSize() {
		return minAgreeSize;
	}
	public void setMinAgreeSize(int minAgreeSize) {
		this.minAgreeSize = minAgreeSize;
	}
	@Override
	public CountersignInfo.Conclusion calculate(CountersignInfo info) {
		Map<String, CountersignInfo.Conclusion> conclusions = info.getConclusions();
		int agreeSize = 0;
		for (CountersignInfo.Conclusion conclusion : conclusions.values()) {
			if (conclusion == CountersignInfo.Conclusion.AGREE) {
				agreeSize++;
			}
		}
		LOG.debug("同意人数为 [{}] 最少同意人数[{}] 总意见数[{}]", agreeSize, minAgreeSize, conclusions.size());
		// The threshold is inclusive: with minAgreeSize 2, two AGREE and one DENED give AGREE,
		// while a single AGREE gives DENED; the default 0 always yields AGREE.
		return agreeSize >= minAgreeSize ? CountersignInfo.Conclusion.AGREE : CountersignInfo.Conclusion.DENED;
	}
}

/*
 * Adds a per-user veto on top of the inherited quorum rule. The user named by mustAgreeUserId must
 * have recorded AGREE before the AGREE count is checked at all.
 */
package com.ralbelix.frame.bpm.countersign.signmodel;

import com.ralbelix.frame.bpm.countersign.CountersignInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.Assert;

/**
 * 指定用户同意且达到规定的同意人数时才算通过的会签
 */
public class SpecificDenySign extends PercentAgreeSign {
    private static final long serialVersionUID = 1L;
    
    private static final Logger LOG = LoggerFactory.getLogger(SpecificDenySign.class);
    
    /**
     * 具备否决权的用户ID
     */
    public String mustAgreeUserId;
    
    public SpecificDenySign() {}
    
    public SpecificDenySign(int minAgreeSize, String mustAgreeUserId) {
		super();
		super.setMinAgreeSize(minAgreeSize);
		this.mustAgreeUserId = mustAgreeUserId;
	}
	public String getMustAgreeUserId() {
		return mustAgreeUserId;
	}
	public void setMustAgreeUserId(String mustAgreeUserId) {
		this.mustAgreeUserId = mustAgreeUserId;
	}
	@Override
	public CountersignInfo.Conclusion calculate(CountersignInfo info) {
		// Spring's Assert throws IllegalArgumentException when no user is configured, and the
		// exception propagates out of setUserConclusion when this calculator is attached.
		Assert.notNull(mustAgreeUserId, "未指定具有否决权的用户");
		
		CountersignInfo.Conclusion specificUserConclusion = info.getUserConclusion(mustAgreeUserId);
		// A user who has not voted yet gives null here, which also counts as a denial.
		if (specificUserConclusion != CountersignInfo.Conclusion.AGREE) {
			LOG.debug("指定的用户 [{}] 的结论为[{}]，会签未通过", mustAgreeUserId, specificUserConclusion);
			return CountersignInfo.Conclusion.DENED;
		}
		return super.calculate(info);
	}
}

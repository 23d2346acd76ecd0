/*
 * Access voter that claims support for every configuration attribute and every secured-object
 * class, and grants every vote while only logging what it receives. Because
 * AuthenticatedVetoableDecisionManager stops at the first grant, listing this voter in that
 * manager makes every decision pass.
 */
package com.ralbelix.frame.spring.security.vode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.Authentication;
import org.springframework.security.ConfigAttribute;
import org.springframework.security.ConfigAttributeDefinition;
import org.springframework.security.vote.AccessDecisionVoter;

/**
 * 
 * class: AlwaysAllowVoter<br>
 * description: Supports every attribute and class and always votes to grant access.
 * 
 */
public class AlwaysAllowVoter implements AccessDecisionVoter {
	private static final Logger LOG = LoggerFactory.getLogger(AlwaysAllowVoter.class);

	/**
	 * @see org.springframework.security.vote.AccessDecisionVoter#supports(org.springframework.security.ConfigAttribute)
	 */
	public boolean supports(ConfigAttribute attribute) {

		// The log line calls attribute.getAttribute(), so a null attribute throws
		// NullPointerException instead of returning true.
		LOG.debug("判断是否支持 [" + attribute + "] [" + attribute.getAttribute() + "]");
		return true;
	}

	/**
	 * Always returns <code>true</code>
	 * 
	 * @see org.springframework.security.vote.AccessDecisionVoter#supports(java.lang.Class)
	 */
	public boolean supports(Class clazz) {
		LOG.debug("是否支持class [" + clazz + "]");
		return true;
	}

	/**
	 * @return always <code>ACCESS_GRANTED</code>
	 * @see org.springframework.security.vote.AccessDecisionVoter#vote(org.springframework.security.Authentication,
	 *      java.lang.Object, org.springframework.security.ConfigAttributeDefinition)
	 */
	public int vote(Authentication authentication, Object object, ConfigAttributeDefinition config) {
		LOG.debug("投票 [" + authentication + "] [" + object + "] [" + config + "]");
		// The authentication, object and config are never read, so the result is the same whatever
		// they hold.
		return ACCESS_GRANTED;
	}

}

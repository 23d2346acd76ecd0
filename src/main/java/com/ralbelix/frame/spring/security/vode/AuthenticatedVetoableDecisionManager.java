/*
 * Decides access by asking the configured voters in order: the first grant ends the decision with
 * success, denials are only counted, and abstentions are ignored. Once every voter has voted, any
 * counted denial throws AccessDeniedException, and if all voters abstained the inherited
 * allow-if-all-abstain setting decides.
 */
package com.ralbelix.frame.spring.security.vode;

import java.util.Iterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.AccessDeniedException;
import org.springframework.security.Authentication;
import org.springframework.security.ConfigAttributeDefinition;
import org.springframework.security.vote.AbstractAccessDecisionManager;
import org.springframework.security.vote.AccessDecisionVoter;

/**
 * class: AuthenticatedVetoableDecisionManager<br>
 * description: <br>
 * 
 */
public class AuthenticatedVetoableDecisionManager extends AbstractAccessDecisionManager {
	private static final Logger LOG = LoggerFactory.getLogger(AuthenticatedVetoableDecisionManager.class);

	/**
	 * This concrete implementation simply polls all configured {@link AccessDecisionVoter} to 扩展了stv只要有一个投票
	 * 系返回1就通过 <br>
	 * determine the authorization decision. If no voter grants access and any voter denies access, an
	 * {@link org.springframework.security.AccessDeniedException} will be thrown.
	 * 
	 * @param authentication
	 *            the caller invoking the method
	 * @param object
	 *            the secured object
	 * @param config
	 *            the configuration attributes associated with the method being invoked
	 * 
	 * @throws AccessDeniedException
	 *             if access is denied
	 */
	public void decide(Authentication authentication, Object object, ConfigAttributeDefinition config)
			throws AccessDeniedException {

		// The voters come from the list inherited from AbstractAccessDecisionManager; an empty
		// list skips the loop and goes straight to the all-abstain check.
		Iterator iter = this.getDecisionVoters().iterator();

		int deny = 0;

		while (iter.hasNext()) {
			AccessDecisionVoter voter = (AccessDecisionVoter) iter.next();
			int result = voter.vote(authentication, object, config);
			LOG.debug("投票器 [{}] 返回 [{}]", voter, result);
			switch (result) {
			case AccessDecisionVoter.ACCESS_GRANTED:
				// A grant wins even over earlier denials: with the votes DENIED then GRANTED the
				// method returns normally, and later voters are never asked.
				return;

			case AccessDecisionVoter.ACCESS_DENIED:
				deny++;

				break;

			default:
				break;
			}
		}

		// Reached only when no voter granted. Votes ABSTAIN, DENIED give deny = 1 and throw, while
		// ABSTAIN, ABSTAIN fall through to checkAllowIfAllAbstainDecisions.
		if (deny > 0) {
			throw new AccessDeniedException(messages.getMessage("AbstractAccessDecisionManager.accessDenied",
					"Access is denied"));
		}

		// To get this far, every AccessDecisionVoter abstained
		checkAllowIfAllAbstainDecisions();
	}
}

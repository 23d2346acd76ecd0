/*
 * Checks the security pieces: the definition source that maps request paths to roles, the entry
 * point that redirects to a login address, and the voting decision manager. source wires the
 * definition source to a fixed role-resource list and initialises it. roles builds a request under
 * /app and collects the role names the source returns for it. The assertions show that a resource
 * covers every path it begins, and that later changes to the list are seen only after reset().
 */
package com.ralbelix.frame.spring.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.ralbelix.commons.lang.NameValueItem;
import com.ralbelix.frame.spring.security.vode.AlwaysAllowVoter;
import com.ralbelix.frame.spring.security.vode.AuthenticatedVetoableDecisionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.security.AccessDeniedException;
import org.springframework.security.Authentication;
import org.springframework.security.BadCredentialsException;
import org.springframework.security.ConfigAttribute;
import org.springframework.security.ConfigAttributeDefinition;
import org.springframework.security.GrantedAuthority;
import org.springframework.security.GrantedAuthorityImpl;
import org.springframework.security.intercept.web.FilterInvocation;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;
import org.springframework.security.util.AntUrlPathMatcher;
import org.springframework.security.vote.AccessDecisionVoter;
import org.springframework.security.vote.RoleVoter;

public class SecurityTest {

	private static Set<String> roles(RoleResourceFilterInvocationDefinitionSource source, String path) {
		// The request URI includes the /app context, while the servlet path holds only the part
		// after it.
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/app" + path);
		request.setContextPath("/app");
		request.setServletPath(path);
		Set<String> roles = new HashSet<String>();
		for (Object attribute : source.getAttributes(
				new FilterInvocation(request, new MockHttpServletResponse(), new MockFilterChain())).getConfigAttributes()) {
			// The attributes go into a set, so neither their order nor duplicates affect the
			// comparisons.
			roles.add(((ConfigAttribute) attribute).getAttribute());
		}
		return roles;
	}

	private static RoleResourceFilterInvocationDefinitionSource source(final List<NameValueItem> roleResources)
			throws Exception {
		RoleResourceFilterInvocationDefinitionSource source = new RoleResourceFilterInvocationDefinitionSource();
		source.setUrlMatcher(new AntUrlPathMatcher());
		source.setRoleResourceService(new RoleResourceService() {
			public List<NameValueItem> findAllRoleResources() {
				return roleResources;
			}
		});
		// Initialisation runs after the matcher and the role-resource service have been set.
		source.afterPropertiesSet();
		return source;
	}

	@Test
	public void requestsGetTheRolesOfTheirResourceAndDenyWithoutOne() throws Exception {
		final List<NameValueItem> roleResources = new ArrayList<NameValueItem>(Arrays.asList(
				new NameValueItem("/admin/", "ROLE_ADMIN"), new NameValueItem("/admin/", "ROLE_ROOT"),
				new NameValueItem("/user/", "ROLE_USER"), new NameValueItem("/secure/Report/", "ROLE_AUDIT")));
		RoleResourceFilterInvocationDefinitionSource source = source(roleResources);

		assertEquals(new HashSet<String>(Arrays.asList("ROLE_ADMIN", "ROLE_ROOT")), roles(source, "/admin/users.jsp"));
		assertEquals(new HashSet<String>(Arrays.asList("ROLE_USER")), roles(source, "/user/index.jsp"));
		assertEquals(new HashSet<String>(Arrays.asList("ROLE_AUDIT")), roles(source, "/secure/Report/2026.jsp"));
		// A path covered by no resource gets no roles at all.
		assertEquals(new HashSet<String>(), roles(source, "/report/index.jsp"));

		// The list is changed in place, and the anonymous service returns that same list object.
		// The old mapping is still used until reset() is called.
		roleResources.add(new NameValueItem("/report/", "ROLE_REPORT"));
		assertEquals(new HashSet<String>(), roles(source, "/report/index.jsp"));
		source.reset();
		assertEquals(new HashSet<String>(Arrays.asList("ROLE_REPORT")), roles(source, "/report/index.jsp"));
	}

	@Test
	public void theFirstListedOfTwoMatchingResourcesGivesTheRoles() throws Exception {
		// "/rep" and "/report" both begin "/reports.jsp", and the roles come from whichever is
		// listed first, not from the longer match.
		NameValueItem shorter = new NameValueItem("/rep", "ROLE_A");
		NameValueItem longer = new NameValueItem("/report", "ROLE_B");
		assertEquals(new HashSet<String>(Arrays.asList("ROLE_A")),
				roles(source(Arrays.asList(shorter, longer)), "/reports.jsp"));
		assertEquals(new HashSet<String>(Arrays.asList("ROLE_B")),
				roles(source(Arrays.asList(longer, shorter)), "/reports.jsp"));
	}

	private static String redirect(String absUrl) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/app/admin/users.jsp");
		// The scheme, host, non-default port and context path are set so the test can check how a
		// relative login path is expanded.
		request.setScheme("https");
		request.setServerName("www.example.com");
		request.setServerPort(8443);
		request.setContextPath("/app");
		MockHttpServletResponse response = new MockHttpServletResponse();
		AbsEntryPoint entryPoint = new AbsEntryPoint();
		entryPoint.setAbsUrl(absUrl);
		// afterPropertiesSet must run before commence.
		entryPoint.afterPropertiesSet();
		entryPoint.commence(request, response, new BadCredentialsException("未登录"));
		return response.getRedirectedUrl();
	}

	@Test
	public void entryPointRedirectsToTheAbsoluteUrl() throws Exception {
		assertEquals("http://sso.example.com/login", redirect("http://sso.example.com/login"));
		// An absolute address is used as it stands, while a path starting with '/' is prefixed
		// with the request's scheme, host, port and context path.
		assertEquals("https://www.example.com:8443/app/login.jsp", redirect("/login.jsp"));
	}

	/**
	 * Returns normally when access is granted and throws AccessDeniedException when it is refused.
	 * The user holds only ROLE_USER.
	 */
	private static void decide(boolean allowIfAllAbstain, String attribute, AccessDecisionVoter... voters) throws Exception {
		AuthenticatedVetoableDecisionManager manager = new AuthenticatedVetoableDecisionManager();
		manager.setDecisionVoters(Arrays.asList(voters));
		manager.setAllowIfAllAbstainDecisions(allowIfAllAbstain);
		manager.afterPropertiesSet();
		Authentication user = new UsernamePasswordAuthenticationToken("张三", "secret",
				new GrantedAuthority[] { new GrantedAuthorityImpl("ROLE_USER") });
		// The secured object is null, since these voters judge only the authentication and the
		// attribute.
		manager.decide(user, null, new ConfigAttributeDefinition(attribute));
	}

	@Test
	public void oneGrantPassesDeniesWithoutGrantRefuse() throws Exception {
		// RoleVoter denies ROLE_ADMIN to this user, but AlwaysAllowVoter grants it, and that one
		// grant is enough.
		decide(false, "ROLE_ADMIN", new RoleVoter(), new AlwaysAllowVoter());
		decide(false, "ROLE_USER", new RoleVoter());
		// RoleVoter abstains on an attribute without the ROLE_ prefix, so the result rests on the
		// all-abstain setting, here true.
		decide(true, "IS_AUTHENTICATED", new RoleVoter());
		for (String attribute : new String[] { "ROLE_ADMIN", "IS_AUTHENTICATED" }) {
			try {
				// ROLE_ADMIN is denied by RoleVoter. IS_AUTHENTICATED gets only an abstention and
				// fails because all-abstain is now false.
				decide(false, attribute, new RoleVoter());
				fail(attribute);
			} catch (AccessDeniedException e) {
				// The class must be AccessDeniedException itself, not a subclass.
				assertSame(AccessDeniedException.class, e.getClass());
			}
		}
	}
}

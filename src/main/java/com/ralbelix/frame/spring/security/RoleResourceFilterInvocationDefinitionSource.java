/*
 * Maps request URLs to the roles allowed to reach them, using role-resource pairs loaded from a
 * RoleResourceService. reset groups the pairs by resource, compiles each resource with a trailing
 * "*" through the UrlMatcher, and stores the results in insertion order. getAttributes triggers
 * the first reset lazily, then returns the roles of the first pattern that matches the request
 * URL, or an empty definition when none matches. Both methods synchronize on the instance, so a
 * reload cannot interleave with a lookup.
 */
package com.ralbelix.frame.spring.security;

import com.ralbelix.commons.lang.NameValueItem;
import com.ralbelix.frame.Resetable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.security.ConfigAttributeDefinition;
import org.springframework.security.SecurityConfig;
import org.springframework.security.intercept.web.FilterInvocation;
import org.springframework.security.intercept.web.FilterInvocationDefinitionSource;
import org.springframework.security.util.UrlMatcher;
import org.springframework.util.Assert;

/**
 * 角色和资源关联的数据资源定义源。
 * 
 * 
 */
public class RoleResourceFilterInvocationDefinitionSource implements FilterInvocationDefinitionSource,
        InitializingBean, Resetable {

	private static final Logger LOG = LoggerFactory.getLogger(RoleResourceFilterInvocationDefinitionSource.class);

	/**
	 * Empty attribute definition, returned for URLs that match no pattern.
	 */
	protected static final ConfigAttributeDefinition DENY = new ConfigAttributeDefinition(Collections.emptyList());

	private UrlMatcher urlMatcher;
	
	/**
	 * Set once the first lookup has loaded the rules.
	 */
	private boolean _initialized = false;
		
	private boolean rejectIfNoRule = false;
	
	private RoleResourceService roleResourceService;
	
	
	/**
	 * @return the rejectIfNoRule
	 */
	public boolean isRejectIfNoRule() {
		return rejectIfNoRule;
	}

	/**
	 * @param rejectIfNoRule the rejectIfNoRule to set
	 */
	public void setRejectIfNoRule(boolean rejectIfNoRule) {
		this.rejectIfNoRule = rejectIfNoRule;
	}

	/**
	 * @return the roleResourceService
	 */
	public RoleResourceService getRoleResourceService() {
		return roleResourceService;
	}

	/**
	 * @param roleResourceService the roleResourceService to set
	 */
	public void setRoleResourceService(RoleResourceService roleResourceService) {
		this.roleResourceService = roleResourceService;
	}

	/**
	 * @return the urlMatcher
	 */
	public UrlMatcher getUrlMatcher() {
		return urlMatcher;
	}

	/**
	 * @param urlMatcher the urlMatcher to set
	 */
	public void setUrlMatcher(UrlMatcher urlMatcher) {
		this.urlMatcher = urlMatcher;
	}
	
	protected void initialize() {
        if (!this._initialized) {
            reset();
            this._initialized = true;
        }
    }

	/**
	 * Maps each compiled pattern to its roles, kept in the order the service returned resources;
	 * this order decides which pattern wins.
	 */
	protected final Map<Object, ConfigAttributeDefinition> _compiled = new LinkedHashMap<Object, ConfigAttributeDefinition>();

	/*
	 * (non-Javadoc)
	 * @see org.springframework.security.intercept.web.FilterInvocationDefinitionSource#getAttributes(java.lang.Object)
	 */
	public synchronized ConfigAttributeDefinition getAttributes(Object filter) throws IllegalArgumentException {
		FilterInvocation filterInvocation = (FilterInvocation) filter;
		initialize();

		String requestURI = filterInvocation.getRequestUrl();
		// Matchers that compile lowercased patterns need the URL lowercased too, or mixed-case
		// requests would miss.
		if (urlMatcher.requiresLowerCaseUrl()) {
			requestURI = requestURI.toLowerCase();
		}

		ConfigAttributeDefinition configAttribute = null;

		// The first match wins, so a broader pattern listed earlier shadows a narrower one listed
		// later.
		for (Map.Entry<Object, ConfigAttributeDefinition> entry : _compiled.entrySet()) {
			Object pattern = entry.getKey();
			if (urlMatcher.pathMatchesUrl(pattern, requestURI)) {
				configAttribute = entry.getValue();
				break;
			}
		}

		if (LOG.isTraceEnabled()) {
			LOG.trace("requestURI [{}] 的 权限为 [{}]", requestURI, configAttribute);
		}

		if (configAttribute == null) {
			return DENY;
		}

		return configAttribute;
	}

	/*
	 * (non-Javadoc)
	 * @see org.springframework.security.ObjectDefinitionSource#getConfigAttributeDefinitions()
	 */
	public Collection getConfigAttributeDefinitions() {
		LOG.debug("getConfigAttributeDefinitions 返回 null");

		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see org.springframework.security.ObjectDefinitionSource#supports(java.lang.Class)
	 */
	public boolean supports(Class clazz) {
		LOG.debug("是否支持 [{}] 1 [{}]", clazz, FilterInvocation.class.isAssignableFrom(clazz));

		return FilterInvocation.class.isAssignableFrom(clazz);
	}

	/*
	 * (non-Javadoc)
	 * @see org.springframework.beans.factory.InitializingBean#afterPropertiesSet()
	 */
	public void afterPropertiesSet() throws Exception {
		// Both collaborators are required, since the first lookup calls the service and every
		// lookup calls the matcher.
		Assert.notNull(urlMatcher, "url matcher is required");
		Assert.notNull(roleResourceService, "请提供 roleResourceService 以获取角色和资源的关联");
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralbelix.frame.Resetable#reset()
	 */
	public synchronized void reset() {
		LOG.debug("重置角色资源映射");
		
		// The service is queried on every reset, so rules changed behind the service take effect
		// on the next reset.
		List<NameValueItem> roleResources = roleResourceService.findAllRoleResources();
		
		// 按 roleResourceService 给出的顺序匹配，先给出的资源优先
		Map<String, Set<SecurityConfig>> resourceRoleMap = new LinkedHashMap<String, Set<SecurityConfig>>();
		
		// For example, the pairs (/admin/, ROLE_A), (/user/, ROLE_U) and (/admin/, ROLE_B) group
		// into /admin/ with {ROLE_A, ROLE_B}, then /user/ with {ROLE_U}. A repeated pair collapses
		// into one entry in the set.
		for ( NameValueItem item : roleResources ) {
			Set<SecurityConfig> roles = resourceRoleMap.get(item.getName());
			LOG.debug("添加 [{}] [{}]", item.getName(), item.getValue());
			if ( roles == null ) {
				roles = new HashSet<SecurityConfig>();
				resourceRoleMap.put((String) item.getName(), roles);
			}
			// The value is read through toString, so it must be non-null.
			roles.add(new SecurityConfig(item.getValue().toString()));
		}
		
		// Cleared only after the new grouping is built, so a failure while loading or grouping
		// leaves the previous rules in place.
		this._compiled.clear();
		
		for ( Map.Entry<String, Set<SecurityConfig>> item : resourceRoleMap.entrySet() ) {
			storeMapping(item.getKey(), item.getValue());
		}
		
	}
	
	private void storeMapping(String pattern, Set<SecurityConfig> tokens) {
        ArrayList<SecurityConfig> roles = new ArrayList<SecurityConfig>();
        roles.addAll(tokens);
        ConfigAttributeDefinition configAttribute = new ConfigAttributeDefinition(roles);
        
        Object key = getUrlMatcher().compile(pattern + "*");
        // Names are already grouped above, so a replacement happens only when two different names
        // compile to equal keys.
        ConfigAttributeDefinition replaced = this._compiled.put(key, configAttribute);

        // 用于报告角色定义被覆盖的情况。
        if (replaced != null) {
            LOG.warn("replaced rule for '" + key + "' with roles " + replaced.getConfigAttributes() + " with roles "
                    + configAttribute.getConfigAttributes());
        }
    }

}

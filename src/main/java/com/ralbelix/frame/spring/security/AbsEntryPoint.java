/*
 * Authentication entry point that redirects unauthenticated requests to a configured URL. An
 * absUrl starting with "http" is used as is. Anything else is treated as a path inside the current
 * application and combined with the request's scheme, server name, resolved port and context path.
 * afterPropertiesSet requires absUrl to be set and non-blank when Spring initialises the bean.
 */
package com.ralbelix.frame.spring.security;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.security.AuthenticationException;
import org.springframework.security.ui.AuthenticationEntryPoint;
import org.springframework.security.util.PortMapper;
import org.springframework.security.util.PortMapperImpl;
import org.springframework.security.util.PortResolver;
import org.springframework.security.util.PortResolverImpl;
import org.springframework.security.util.RedirectUrlBuilder;
import org.springframework.util.Assert;

/**
 * 用于将请求跳转到某指定的完全URI的入口。
 * 
 * 如果是https请求，则url应当以"https:"开头。
 * 
 * 
 */
public class AbsEntryPoint implements AuthenticationEntryPoint, InitializingBean {

	private PortMapper portMapper = new PortMapperImpl();

	/**
	 * Supplies the port used when building relative targets; it can be replaced through the
	 * setter.
	 */
	private PortResolver portResolver = new PortResolverImpl();

	private String absUrl;

	public PortMapper getPortMapper() {
		return portMapper;
	}

	public void setPortMapper(PortMapper portMapper) {
		this.portMapper = portMapper;
	}

	public PortResolver getPortResolver() {
		return portResolver;
	}

	public void setPortResolver(PortResolver portResolver) {
		this.portResolver = portResolver;
	}

	public String getAbsUrl() {
		return absUrl;
	}

	public void setAbsUrl(String absUrl) {
		this.absUrl = absUrl;
	}

	/*
	 * (non-Javadoc)
	 * @see org.springframework.security.ui.AuthenticationEntryPoint#commence(javax.servlet .ServletRequest,
	 * javax.servlet.ServletResponse, org.springframework.security.AuthenticationException)
	 */
	public void commence(ServletRequest request, ServletResponse response, AuthenticationException authException)
			throws IOException, ServletException {
		HttpServletResponse httpResponse = (HttpServletResponse) response;
		HttpServletRequest httpRequest = (HttpServletRequest) request;
		// The response must not already be committed, since sendRedirect has to set headers.
		httpResponse.sendRedirect(buildUrl(httpRequest, httpResponse, authException));
	}

	public void afterPropertiesSet() throws Exception {
		Assert.hasText(absUrl);
	}

	protected String buildUrl(HttpServletRequest request, HttpServletResponse response,
			AuthenticationException authException) {
		// The prefix test covers both http: and https: targets. For example, absUrl "/login.jsp"
		// on a request with scheme https, port 8443 and context path /app yields an https URL on
		// port 8443 ending in /app/login.jsp.
		if (absUrl.startsWith("http")) {
			return absUrl;
		} else {

			RedirectUrlBuilder urlBuilder = new RedirectUrlBuilder();
			urlBuilder.setScheme(request.getScheme());
			urlBuilder.setServerName(request.getServerName());
			urlBuilder.setPort(portResolver.getServerPort(request));
			urlBuilder.setContextPath(request.getContextPath());
			urlBuilder.setPathInfo(absUrl);
			return urlBuilder.getUrl();
		}
	}

}

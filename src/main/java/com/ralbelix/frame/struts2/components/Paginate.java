/*
 * Pagination tag that renders the "paginate" template with a Page object and a link URL. Between
 * start and end, parameters added by nested tags go into urlParameters, from which the
 * ComponentUrlProvider builds the href; outside that window they become template parameters.
 * During end, evaluateExtraParams renders the URL with the injected UrlRenderer and supplies the
 * pager, either from an expression or from the total, offset and pageSize attributes.
 */
package com.ralbelix.frame.struts2.components;

import com.opensymphony.xwork2.inject.Inject;
import com.opensymphony.xwork2.util.ValueStack;
import com.ralbelix.commons.Page;
import com.ralbelix.commons.lang.StringUtils;

import java.io.StringWriter;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.components.ComponentUrlProvider;
import org.apache.struts2.components.UIBean;
import org.apache.struts2.components.UrlProvider;
import org.apache.struts2.components.UrlRenderer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * class: Paginate<br>
 * description: 分页js显示模板
 * 
 */
public class Paginate extends UIBean {
	private static final Logger LOG = LoggerFactory.getLogger(Paginate.class);

	protected UrlProvider urlProvider;
	protected UrlRenderer urlRenderer;
	/**
	 * True only between start and end; while set, addParameter sends values to the URL instead of
	 * the template.
	 */
	protected boolean processingTagBody = false;
	/**
	 * Insertion-ordered, so URL query parameters keep the order in which nested tags added them.
	 */
	protected Map<String, Object> urlParameters = new LinkedHashMap<String, Object>();

	public static final String TEMPLATE = "paginate";

	private String pager;
	private Integer total, pageSize, offset;
	private String next, prev, maxsteps;

	public Paginate(ValueStack stack, HttpServletRequest request, HttpServletResponse response) {
		super(stack, request, response);
		// The provider is given the same urlParameters map that addParameter fills while the body
		// is processed.
		this.urlProvider = new ComponentUrlProvider(this, urlParameters);
		this.urlProvider.setHttpServletRequest(request);
		this.urlProvider.setHttpServletResponse(response);
		LOG.debug("构造翻页对象");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.apache.struts2.components.UIBean#getDefaultTemplate()
	 */
	@Override
	protected String getDefaultTemplate() {
		return TEMPLATE;
	}

	@Override
	public void addParameter(String key, Object value) {
		// A null value becomes "" in either destination.
		if (value == null) {
			value = "";
		}
		if (processingTagBody) {
			urlParameters.put(key, value);
		} else {
			super.addParameter(key, value);
		}
	}

	@Override
	public boolean start(Writer writer) {
		boolean result = super.start(writer);

		// Set after super.start, so only parameters added once the body begins go to the URL.
		processingTagBody = true;

		return result;
	}

	@Override
	public boolean end(Writer writer, String body) {
		// Cleared before super.end, which runs evaluateExtraParams, so the href, pager, next and
		// prev entries reach the template and not the URL.
		processingTagBody = false;
		return super.end(writer, body);
	}

	@Override
	public void evaluateExtraParams() {
		super.evaluateExtraParams();

		StringWriter sw = new StringWriter();
		// urlRenderer must have been injected by this point, since setUrlRenderer is the only
		// place it is set; an empty rendered URL adds no href.
		urlRenderer.beforeRenderUrl(urlProvider);
		urlRenderer.renderUrl(sw, urlProvider);
		String builtHref = sw.toString();
		if (StringUtils.isNotEmpty(builtHref)) {
			addParameter("href", ensureAttributeSafelyNotEscaped(builtHref));
		}

		if (!StringUtils.isEmpty(pager)) {
			// pager is an expression for an existing Page; if it resolves to null, an empty Page
			// is used instead.
			Page pagerObj = (Page) findValue(pager, Page.class);
			if (pagerObj == null) {
				pagerObj = new Page();
			}
			addParameter("pager", pagerObj);
		} else {
			Page pagerObj = new Page();
			// Without a pager expression, the Page is built from the tag attributes, and a missing
			// total counts as 0.
			pagerObj.setTotal(total == null ? 0 : total);
			pagerObj.setOffset(offset);
			pagerObj.setPageSize(pageSize);
			addParameter("pager", pagerObj);
		}
		if (next != null) {
			// next and prev are expressions evaluated against the stack, and each is added only
			// when its attribute was given.
			addParameter("next", findString(next));
		}
		if (prev != null) {
			addParameter("prev", findString(prev));
		}
	}

	public UrlProvider getUrlProvider() {
		return urlProvider;
	}

	public void setUrlProvider(UrlProvider urlProvider) {
		this.urlProvider = urlProvider;
	}

	public UrlRenderer getUrlRenderer() {
		return urlRenderer;
	}

	@Inject("struts.url.includeParams")
	public void setUrlIncludeParams(String urlIncludeParams) {
		this.urlProvider.setUrlIncludeParams(urlIncludeParams);
	}

	@Inject
	public void setUrlRenderer(UrlRenderer urlRenderer) {
		// Stored both on the provider and in this field, because evaluateExtraParams calls the
		// field directly.
		this.urlProvider.setUrlRenderer(urlRenderer);
		this.urlRenderer = urlRenderer;
	}

	public void setNamespace(String namespace) {
		this.urlProvider.setNamespace(namespace);
	}

	public void setIncludeContext(boolean includeContext) {
		this.urlProvider.setIncludeContext(includeContext);
	}

	public void setAction(String action) {
		this.urlProvider.setAction(action);
	}

	public void setPager(String pager) {
		this.pager = pager;
	}

	public String getPager() {
		return pager;
	}

	public void setTotal(Integer total) {

		this.total = total;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public void setOffset(Integer offset) {
		this.offset = offset;
	}

	public void setNext(String next) {
		this.next = next;
	}

	public void setPrev(String prev) {
		this.prev = prev;
	}

	public void setMaxsteps(String maxsteps) {
		this.maxsteps = maxsteps;
	}

}

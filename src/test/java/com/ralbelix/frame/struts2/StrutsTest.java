/*
 * Starts one Struts Dispatcher for the whole class over a temporary web root with empty result
 * JSPs, backed by a Spring context holding the dictionary services. Each test then gets a fresh
 * mock request, response, page and value stack. render injects a component from the dispatcher's
 * container and runs start and then end into a string. answer drives IfTag and reads its result
 * from the stack context. The Dispatcher instance is global, so a test that creates another one
 * has to restore it.
 */
package com.ralbelix.frame.struts2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.config.entities.ActionConfig;
import com.opensymphony.xwork2.util.ValueStack;
import com.ralbelix.commons.Page;
import com.ralbelix.frame.spring.SpringBeansTest;
import com.ralbelix.frame.struts2.components.CheckBox;
import com.ralbelix.frame.struts2.components.Dictionary;
import com.ralbelix.frame.struts2.components.DictionaryText;
import com.ralbelix.frame.struts2.components.If;
import com.ralbelix.frame.struts2.components.Paginate;
import com.ralbelix.frame.struts2.components.Resource;
import com.ralbelix.frame.struts2.taglib.IfTag;
import com.ralbelix.frame.struts2.taglib.ResourceTag;
import com.ralbelix.frame.web.SelectItem;
import com.ralbelix.frame.web.Selectable;

import freemarker.template.Configuration;
import freemarker.template.Template;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.TreeSet;

import javax.servlet.jsp.tagext.Tag;

import org.apache.commons.io.FileUtils;
import org.apache.struts2.components.Component;
import org.apache.struts2.dispatcher.Dispatcher;
import org.apache.struts2.dispatcher.mapper.ActionMapper;
import org.apache.struts2.dispatcher.mapper.ActionMapping;
import org.apache.struts2.views.freemarker.tags.TagModel;
import org.apache.struts2.views.jsp.TagUtils;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.StaticWebApplicationContext;

public class StrutsTest {

	/** An item of the application's dictionary service. */
	public static class Item implements SelectItem {
		private final String value;
		private final String name;

		Item(String value, String name) {
			this.value = value;
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public String getValue() {
			return value;
		}

		public boolean isDefaultSelected() {
			// Only the item with value "2" is preselected, which shows in the option list when no
			// value is bound.
			return "2".equals(value);
		}
	}

	private static File webRoot;

	private static MockServletContext servletContext;

	private static Dispatcher dispatcher;

	private MockHttpServletRequest request;

	private MockHttpServletResponse response;

	private MockPageContext page;

	private ValueStack stack;

	@BeforeClass
	public static void startDispatcher() throws Exception {
		// Empty result files are enough, because the tests check only the forwarded URL and never
		// the page content.
		webRoot = Files.createTempDirectory("struts").toFile();
		File content = new File(webRoot, "WEB-INF/content");
		content.mkdirs();
		for (String result : new String[] { "user.jsp", "user-edit.jsp", "user-list.jsp", "secret.jsp" }) {
			new File(content, result).createNewFile();
		}
		// The "file:" prefix makes the mock servlet context read resources from the temporary
		// directory.
		servletContext = new MockServletContext("file:" + webRoot.getAbsolutePath());
		StaticWebApplicationContext context = new StaticWebApplicationContext();
		// The select-item service has items only for "sex" and returns null for any other type.
		context.getBeanFactory().registerSingleton("sysDictServiceImpl", new Selectable() {
			public List<? extends SelectItem> findSelectItems(String typedCode, String code) {
				return "sex".equals(typedCode) ? Arrays.asList(new Item("1", "男"), new Item("2", "女")) : null;
			}
		});
		// A list of two dictionaries registered under one bean name, where code "1" means 男 for
		// "sex" and 红 for "color".
		context.getBeanFactory().registerSingleton("codeableServices", Arrays.asList(
				new SpringBeansTest.Dictionary("sex", "1", "男"), new SpringBeansTest.Dictionary("color", "1", "红")));
		context.refresh();
		// The context is published as the root web application context so that code looking it up
		// through the servlet context finds these beans.
		servletContext.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, context);
		dispatcher = new Dispatcher(servletContext, new HashMap<String, String>());
		dispatcher.init();
		// Setting the instance makes this dispatcher the current one for the thread running the
		// tests.
		Dispatcher.setInstance(dispatcher);
	}

	@AfterClass
	public static void stopDispatcher() {
		dispatcher.cleanup();
		// Clearing the instance and deleting the web root leaves nothing behind for later test
		// classes.
		Dispatcher.setInstance(null);
		FileUtils.deleteQuietly(webRoot);
	}

	@Before
	public void startRequest() {
		// Each test gets a new request for the list action under /app, which the last test maps to
		// user/list.
		request = new MockHttpServletRequest(servletContext, "GET", "/app/user/list.action");
		request.setContextPath("/app");
		response = new MockHttpServletResponse();
		response.setCharacterEncoding("UTF-8");
		page = new MockPageContext(servletContext, request, response);
		// The value stack for this page's request, shared by the tags and components used in the
		// test.
		stack = TagUtils.getStack(page);
	}

	private String render(Component component) {
		// Components take their settings and services from the dispatcher's container, so they are
		// injected before start.
		dispatcher.getContainer().inject(component);
		StringWriter writer = new StringWriter();
		component.start(writer);
		// end is called with an empty body, and the components write their markup between start
		// and end.
		component.end(writer, "");
		return writer.toString();
	}

	private Object answer(Object value) throws Exception {
		// Bound under "value" so that the tag's test expression reads it.
		stack.set("value", value);
		IfTag tag = new IfTag();
		tag.setPageContext(page);
		tag.setTest("value");
		int start = tag.doStartTag();
		tag.doEndTag();
		Object answer = stack.getContext().get(If.ANSWER);
		// The start code must follow the answer: EVAL_BODY_INCLUDE when it is true and SKIP_BODY
		// otherwise.
		assertEquals(Boolean.TRUE.equals(answer) ? Tag.EVAL_BODY_INCLUDE : Tag.SKIP_BODY, start);
		return answer;
	}

	@Test
	public void ifTagEvaluatesItsBodyByTheTestAnswer() throws Exception {
		// null, false, an empty string, an empty list and an empty map count as false. The number
		// 0 below counts as true.
		for (Object no : new Object[] { null, false, "", Collections.emptyList(), Collections.emptyMap() }) {
			assertEquals(String.valueOf(no), Boolean.FALSE, answer(no));
		}
		for (Object yes : new Object[] { true, "x", 0, Arrays.asList(1), Collections.singletonMap("a", 1) }) {
			assertEquals(String.valueOf(yes), Boolean.TRUE, answer(yes));
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void resourceTagBuildsItsComponentOnTheRequestStack() throws Exception {
		ResourceTag tag = new ResourceTag();
		tag.setPageContext(page);
		assertEquals(Tag.EVAL_BODY_INCLUDE, tag.doStartTag());
		// doStartTag pushed its component onto the component stack kept in the stack context, and
		// peek reads it without removing it.
		Component component = ((Stack<Component>) stack.getContext().get(Component.COMPONENT_STACK)).peek();
		assertSame(Resource.class, component.getClass());
		assertSame(stack, component.getStack());
		assertEquals(Tag.EVAL_PAGE, tag.doEndTag());
	}

	private String renderSexSelect() {
		// setType returns the component itself, which allows the chained call.
		Dictionary select = new Dictionary(stack, request, response).setType("sex");
		select.setName("sex");
		select.setTheme("simple");
		return render(select);
	}

	@Test
	public void dictionarySelectsFromTheDictionaryService() {
		String html = renderSexSelect();
		assertTrue(html, html.contains("<option value=\"1\">男</option>"));
		// With nothing bound to "sex", the item that reports itself as default-selected gets the
		// selected attribute.
		assertTrue(html, html.contains("<option value=\"2\" selected=\"selected\">女</option>"));

		// Once "sex" is bound to "1", the selection follows the bound value and the default is
		// dropped.
		stack.set("sex", "1");
		html = renderSexSelect();
		assertTrue(html, html.contains("<option value=\"1\" selected=\"selected\">男</option>"));
		assertTrue(html, html.contains("<option value=\"2\">女</option>"));
	}

	@Test(timeout = 10000)
	public void dictionaryTextWritesTheTranslationOnceInAFreeMarkerTemplate() throws Exception {
		// the timeout runs the test in its own thread
		ActionContext.setContext(new ActionContext(stack.getContext()));
		// The template's %{code} expression resolves to this "1", which the "color" dictionary
		// translates to 红.
		stack.set("code", "1");
		Template template = new Template("page", new StringReader("<@dict type=\"color\" value=\"%{code}\"/>."),
				new Configuration(Configuration.VERSION_2_3_32));
		StringWriter out = new StringWriter();
		// The anonymous TagModel supplies a DictionaryText for the @dict directive. The expected
		// "红." shows the translation written once, followed by the template's dot.
		template.process(Collections.singletonMap("dict", new TagModel(stack, request, response) {
			protected Component getBean() {
				return new DictionaryText(stack);
			}
		}), out);
		assertEquals("红.", out.toString());
	}

	@Test
	public void paginateLinksThePreviousAndNextPages() {
		// The asserted links show page 2 of 3, with previous offset 0 and next offset 40, as for
		// 45 rows at 20 per page starting from row 20.
		stack.set("page", new Page<Object>(45, 20, 20, null));
		Paginate paginate = new Paginate(stack, request, response);
		paginate.setNamespace("/user");
		paginate.setAction("list");
		paginate.setPager("page");
		// Only the label for the next link is overridden, so the previous link keeps its default
		// text.
		paginate.setNext("后页");
		assertEquals("<span class=\"paginate\"><a href=\"/app/user/list.action?offset=0\">上一页</a> 2/3"
				+ " <a href=\"/app/user/list.action?offset=40\">后页</a></span>", render(paginate).trim());
	}

	@Test
	public void paginateWithoutAPagerPagesByTotalPageSizeAndOffset() {
		Paginate paginate = new Paginate(stack, request, response);
		paginate.setNamespace("/user");
		paginate.setAction("list");
		// 95 rows at 10 per page make 10 pages, and offset 20 is page 3. The links go back to
		// offset 10 and on to offset 30.
		paginate.setTotal(95);
		paginate.setPageSize(10);
		paginate.setOffset(20);
		assertEquals("<span class=\"paginate\"><a href=\"/app/user/list.action?offset=10\">上一页</a> 3/10"
				+ " <a href=\"/app/user/list.action?offset=30\">下一页</a></span>", render(paginate).trim());
	}

	private String renderAgreeBox() {
		CheckBox box = new CheckBox(stack, request, response);
		box.setName("agree");
		box.setTheme("simple");
		return render(box);
	}

	@Test
	public void checkBoxRendersStrutsCheckboxTemplateCheckedByItsBoundValue() {
		// A bound "true" produces the checked attribute, while "false" leaves it out, so the id
		// follows the value directly.
		stack.set("agree", "true");
		String html = renderAgreeBox();
		assertTrue(html, html.startsWith("<input type=\"checkbox\" name=\"agree\" value=\"true\" checked=\"checked\""));
		stack.set("agree", "false");
		html = renderAgreeBox();
		assertTrue(html, html.startsWith("<input type=\"checkbox\" name=\"agree\" value=\"true\" id="));
	}

	@Test
	public void conventionMakesAnActionOfEveryMethodWithTheClassResults() throws Exception {
		Map<String, Map<String, ActionConfig>> actions = dispatcher.getConfigurationManager().getConfiguration()
				.getRuntimeConfiguration().getActionConfigs();
		// Under the class's settings nothing is mapped in the "/hidden" namespace. The root
		// namespace holds the class action and one action for each of its methods.
		assertNull(actions.get("/hidden"));
		assertEquals(new TreeSet<String>(Arrays.asList("user", "user/edit", "user/list")),
				new TreeSet<String>(actions.get("").keySet()));

		// The action forwards to the result JSP named after the class and the method, here
		// user-edit.jsp.
		dispatcher.serviceAction(request, response, servletContext, new ActionMapping("user/edit", "", null, null));
		assertEquals("/WEB-INF/content/user-edit.jsp", response.getForwardedUrl());
		// A second response, so that the forward recorded by the first one does not hide this
		// one's.
		MockHttpServletResponse userResponse = new MockHttpServletResponse();
		dispatcher.serviceAction(request, userResponse, servletContext, new ActionMapping("user", "", null, null));
		assertEquals("/WEB-INF/content/user.jsp", userResponse.getForwardedUrl());
	}

	@Test
	public void withoutSlashesOrExcludedPackagesAnnotatedNamesAreRelativeAndNothingIsExcluded() {
		Map<String, String> settings = new HashMap<String, String>();
		// With no excluded packages the hidden package's actions appear. With slashes turned off,
		// an annotated name is read relative to its namespace, as "go" under "/sub" shows.
		settings.put("struts.convention.exclude.packages", "");
		settings.put("struts.enable.SlashesInActionNames", "false");
		Dispatcher other = new Dispatcher(servletContext, settings);
		try {
			other.init();
			Map<String, Map<String, ActionConfig>> actions = other.getConfigurationManager().getConfiguration()
					.getRuntimeConfiguration().getActionConfigs();
			assertTrue(actions.get("/hidden").containsKey("secret"));
			assertEquals("go", actions.get("/sub").get("go").getMethodName());
		} finally {
			other.cleanup();
			// The second dispatcher's init and cleanup change the current instance, so the class's
			// own dispatcher is set back for the later tests.
			Dispatcher.setInstance(dispatcher);
		}
	}

	@Test
	public void aMethodActionIsReachedFromItsRequestUri() throws Exception {
		// The container's ActionMapper turns the list request's URI into the method action
		// user/list, which forwards to user-list.jsp.
		ActionMapping mapping = dispatcher.getContainer().getInstance(ActionMapper.class)
				.getMapping(request, dispatcher.getConfigurationManager());
		assertEquals("user/list", mapping.getName());
		dispatcher.serviceAction(request, response, servletContext, mapping);
		assertEquals("/WEB-INF/content/user-list.jsp", response.getForwardedUrl());
	}
}

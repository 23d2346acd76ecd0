/*
 * Checks the Spring-backed helpers: bean and message lookup through SprintBeanUtil, code
 * translation by CodeShowDelegateService and the JSP dictionary tag, and the tag library
 * descriptor. start builds and refreshes a context with SpringContext registered. The static
 * helpers then answer from the most recently started context, since every test calls start and
 * relies on its beans. Dictionary is a small CodeShowable that StrutsTest reuses.
 */
package com.ralbelix.frame.spring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ralbelix.frame.taglib.jsp.JspDictShowTag;
import com.ralbelix.frame.web.CodeShowDelegateService;
import com.ralbelix.frame.web.CodeShowable;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.servlet.jsp.tagext.Tag;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.springframework.context.support.StaticApplicationContext;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SpringBeansTest {

	/** An application's dictionary: the types it supports and the names of their codes. */
	public static class Dictionary implements CodeShowable {
		/**
		 * Split from a comma-separated list, so "sex,color" supports two types.
		 */
		private final Set<String> types;
		private final Map<String, String> names = new HashMap<String, String>();

		/**
		 * The varargs are read in pairs, a code followed by its name, so their count is expected
		 * to be even.
		 */
		public Dictionary(String types, String... codesAndNames) {
			this.types = new HashSet<String>(Arrays.asList(types.split(",")));
			for (int i = 0; i < codesAndNames.length; i += 2) {
				names.put(codesAndNames[i], codesAndNames[i + 1]);
			}
		}

		/**
		 * The lookup ignores typedCode, and an unknown code gives null.
		 */
		public String translateCode(String typedCode, String code) {
			return names.get(code);
		}

		/**
		 * A map with "code" and "name" keys, from which the tag's property attribute picks one
		 * value, as the third test shows.
		 */
		public Object acquireTranslatedObject(String typedCode, String code) {
			Map<String, String> entry = new HashMap<String, String>();
			entry.put("code", code);
			entry.put("name", names.get(code));
			return entry;
		}

		public boolean isSupportCodeType(String typedCode) {
			return types.contains(typedCode);
		}
	}

	/** Starts an application context with SpringContext, its message source and the beans. */
	public static StaticApplicationContext start(Object... beans) {
		StaticApplicationContext context = new StaticApplicationContext();
		// SpringContext is registered as a class, so the context itself creates and manages it.
		context.registerSingleton("springContext", SpringContext.class);
		for (int i = 0; i < beans.length; i++) {
			// The extra beans are registered as ready objects named bean0, bean1 and so on in
			// argument order, and lookups by type are expected to keep that order.
			context.getBeanFactory().registerSingleton("bean" + i, beans[i]);
		}
		// The default-locale message has one placeholder and the Japanese one has two, so the
		// tests can see which arguments get filled in.
		context.getStaticMessageSource().addMessage("hello", Locale.getDefault(), "你好，{0}");
		context.getStaticMessageSource().addMessage("hello", Locale.JAPAN, "こんにちは、{0}{1}");
		// Refresh must come after every registration so that the context starts with all the beans
		// and messages.
		context.refresh();
		return context;
	}

	@Test
	public void beansAndMessagesOfTheApplicationContext() {
		Dictionary sex = new Dictionary("sex", "1", "男");
		start(sex);
		assertSame(sex, SprintBeanUtil.getBean("bean0"));
		assertNull(SprintBeanUtil.getBean("missing"));
		assertEquals(sex, SprintBeanUtil.getBeansOfType(CodeShowable.class).get("bean0"));

		// With no arguments the placeholder stays as literal text.
		assertEquals("你好，{0}", SprintBeanUtil.getMessage("hello"));
		assertEquals("你好，张三", SprintBeanUtil.getMessage("hello", "张三"));
		assertEquals("こんにちは、{0}{1}", SprintBeanUtil.getMessage("hello", Locale.JAPAN));
		// One argument fills {0} and leaves {1} as it is.
		assertEquals("こんにちは、张三{1}", SprintBeanUtil.getMessage("hello", "张三", Locale.JAPAN));
		assertEquals("こんにちは、张三さん", SprintBeanUtil.getMessage("hello", new Object[] { "张三", "さん" }, Locale.JAPAN));
		// 寻找不到消息，将返回null
		assertNull(SprintBeanUtil.getMessage("missing"));
	}

	@Test
	public void theFirstServiceSupportingTheTypeTranslates() {
		// Both dictionaries support "sex", and the first one answers with its name rather than
		// "one". "color" is known only to the second, and the unknown type "size" gives "--".
		start(new Dictionary("sex", "1", "男"), new Dictionary("sex,color", "1", "one", "r", "红"));
		CodeShowDelegateService service = new CodeShowDelegateService();
		assertEquals("男", service.translate("sex", "1"));
		assertEquals("红", service.translate("color", "r"));
		assertEquals("--", service.translate("size", "1"));
	}

	private static String render(String type, String subtype, String property) throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		// UTF-8 is set so that the Chinese output can be read back from the response content.
		response.setCharacterEncoding("UTF-8");
		MockPageContext page = new MockPageContext(null, null, response);
		JspDictShowTag tag = new JspDictShowTag();
		tag.setPageContext(page);
		tag.setType(type);
		tag.setSubtype(subtype);
		tag.setValue("r");
		tag.setProperty(property);
		// Only doEndTag is called, since the tag writes its output there.
		tag.doEndTag();
		// Flushing the page writer moves the tag's output into the response body.
		page.getOut().flush();
		return response.getContentAsString();
	}

	@Test
	public void dictionaryShowTagWritesTheTranslation() throws Exception {
		// The third dictionary's type joins type and subtype with a dot, which the tag matches
		// when it gets type "size" and subtype "big".
		start(new Dictionary("sex", "1", "男"), new Dictionary("color", "r", "红"), new Dictionary("size.big", "r", "大"));
		assertEquals("红", render("color", null, null));
		assertEquals("大", render("size", "big", "name"));
		assertEquals("r", render("size", "big", "code"));
		// "size" without a subtype matches no dictionary, so the tag writes nothing.
		assertEquals("", render("size", null, null));
	}

	@Test
	public void theTagLibraryNamesLoadableTagsWithTheirAttributes() throws Exception {
		// Parses the descriptor from the classpath, which is expected to declare exactly three
		// tags.
		NodeList tags = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(getClass().getResourceAsStream("/META-INF/ralbelix.tld")).getElementsByTagName("tag");
		assertEquals(3, tags.getLength());
		for (int i = 0; i < tags.getLength(); i++) {
			Element tag = (Element) tags.item(i);
			Class<?> handler = Class.forName(tag.getElementsByTagName("tag-class").item(0).getTextContent());
			assertTrue(Tag.class.isAssignableFrom(handler));
			Set<String> writable = new HashSet<String>();
			// Collects every bean property that has a setter, since each attribute declared in the
			// descriptor must be settable on the handler.
			for (PropertyDescriptor property : Introspector.getBeanInfo(handler).getPropertyDescriptors()) {
				if (property.getWriteMethod() != null) {
					writable.add(property.getName());
				}
			}
			NodeList attributes = tag.getElementsByTagName("attribute");
			for (int j = 0; j < attributes.getLength(); j++) {
				String name = ((Element) attributes.item(j)).getElementsByTagName("name").item(0).getTextContent();
				assertTrue(handler + " " + name, writable.contains(name));
			}
			// newInstance needs a public no-argument constructor, like the one a JSP container
			// uses to create the handler.
			assertNotNull(handler.newInstance());
		}
	}
}

/*
 * Renders one-line FreeMarker templates with the function under test bound as removeParam and
 * checks the text they write. The function takes a URL followed by the names of the parameters to
 * drop, and with fewer than two arguments it fails the template with a TemplateModelException.
 */
package com.ralbelix.frame.freemarker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateModelException;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Collections;

import org.junit.Test;

public class RemoveRequestParameterTest {

	private static String process(String source) throws Exception {
		Template template = new Template("page", new StringReader(source), new Configuration(Configuration.VERSION_2_3_32));
		StringWriter out = new StringWriter();
		template.process(Collections.singletonMap("removeParam", new RemoveRequestParameter()), out);
		return out.toString();
	}

	@Test
	public void dropsTheNamedParametersFromTheQuery() throws Exception {
		// Removing offset and a from a=1&b=2&offset=20 leaves only b=2 after the question mark.
		assertEquals("/app/list.action?b=2",
				process("${removeParam('/app/list.action?a=1&b=2&offset=20', 'offset', 'a')}"));
		try {
			process("${removeParam('/app/list.action?a=1')}");
			fail();
		} catch (TemplateModelException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("required at least 2 params"));
		}
	}
}

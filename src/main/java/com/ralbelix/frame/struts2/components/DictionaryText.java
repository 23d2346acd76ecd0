/*
 * Text tag that prints the display text for a coded value. On end it loads a list of translation
 * services from the Spring web context, requires each one to be CodeShowable, and writes the
 * translation from every service that supports the tag's type. It then closes the tag with an
 * empty body.
 */
package com.ralbelix.frame.struts2.components;

import com.opensymphony.xwork2.util.ValueStack;
import com.ralbelix.frame.Config;
import com.ralbelix.frame.web.CodeShowable;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

import org.apache.struts2.ServletActionContext;
import org.apache.struts2.components.Text;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * class: DictionaryText<br>
 * description: <br>
 * 
 */
public class DictionaryText extends Text {
	private static final Logger LOG = LoggerFactory.getLogger(DictionaryText.class);

	public static final String DEFAULT_CODEABLE_SERVICE_NAME = "codeableServices";
	public static final String CODEABLE_SERVICE_NAME_KEY = "com.techshino.codeable.servicename";

	private String type;

	/**
	 * Holds an expression, not a literal: findString resolves it against the value stack before
	 * translation.
	 */
	private String value;

	/**
	 * 类型 <br>
	 * mandatory: true<br>
	 * default: <br>
	 * 
	 * @return
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * 值 <br>
	 * mandatory: false<br>
	 * default: <br>
	 * 
	 * @return
	 */
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public DictionaryText(ValueStack stack) {
		super(stack);
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean end(Writer writer, String body) {

		String servicesName = Config.getConfig().getString(CODEABLE_SERVICE_NAME_KEY, DEFAULT_CODEABLE_SERVICE_NAME);
		List<Object> codeableServices = (List<Object>) WebApplicationContextUtils.getWebApplicationContext(
				ServletActionContext.getServletContext()).getBean(servicesName);

		// A missing or empty service list logs an error and writes nothing, but the tag is still
		// closed normally.
		if (codeableServices == null || codeableServices.size() == 0) {
			LOG.error("Spring上下文(WebApplicationContextUtils)中找不到服务[{}]", servicesName);
			return end(writer, "", true);
		}

		for (Object p : codeableServices) {
			if (!(p instanceof CodeShowable)) {

				LOG.error("service [{}] 不是 [{}]类型，请修正", p, CodeShowable.class);

				// One element of the wrong type stops rendering with IllegalArgumentException,
				// even if earlier services already wrote output.
				throw new IllegalArgumentException("service [" + p + "] 不是 [" + CodeShowable.class + "]类型，请修正");
			}
			CodeShowable codeShow = (CodeShowable) p;
			// Matching services are not exclusive: each one that supports the type writes its
			// result, so two matching services print both translations back to back.
			if (codeShow.isSupportCodeType(type)) {
				String result = codeShow.translateCode(type, findString(value));
				try {
					writer.write(result);
				} catch (IOException e) {
					// A write failure is logged, and the loop goes on with the remaining services.
					LOG.error("输出字典值出错 [{}]", e.getMessage(), e);
				}
			}

		}

		return end(writer, "", true);

	}

}

/*
 * JSP tag that turns a dictionary code into display text and prints it when the end tag is
 * reached. doEndTag passes the page writer to doEnd. doEnd collects every CodeShowable bean
 * through SprintBeanUtil and uses the first one that supports the type, plus ".subtype" when a
 * subtype is set. With no property, that service translates the value directly. Otherwise the
 * service returns a translated object and the named bean property is read from it. A non-null
 * result is printed, and errors are logged rather than thrown.
 */
package com.ralbelix.frame.taglib.jsp;

import com.ralbelix.commons.lang.StringUtils;
import com.ralbelix.frame.spring.SprintBeanUtil;
import com.ralbelix.frame.taglib.DictShowTag;
import com.ralbelix.frame.web.CodeShowable;

import java.io.IOException;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JspDictShowTag extends BodyTagSupport implements DictShowTag {
	
	private static final long serialVersionUID = -5055072088105530360L;
	
	private static final Logger LOG = LoggerFactory.getLogger(JspDictShowTag.class);
	
	private String type;
	private String subtype;
	private String value;
	private String property;
	
	public JspDictShowTag() {
		super();
	}

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getSubtype() {
		return subtype;
	}
	public void setSubtype(String subtype) {
		this.subtype = subtype;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}

	public String getProperty() {
		return property;
	}
	public void setProperty(String property) {
		this.property = property;
	}
	@Override
	public int doEndTag() throws JspException{
		JspWriter out = pageContext.getOut();
		doEnd(out,null);
		return 0;
	}

	@Override
	public boolean doEnd(JspWriter out, String body) {
		boolean notTransed = true;
		Map<String,CodeShowable> services = SprintBeanUtil.getBeansOfType(CodeShowable.class);
		String transResult = null;
		String serviceName = null;
		// Example: type "sex" with subtype "emp" gives "sex.emp"; an empty subtype leaves the type
		// as it is.
		String realType = type + (StringUtils.isEmpty(subtype)?"":("."+subtype));
		// The first supporting service in the map's iteration order wins; the break at the end of
		// the body stops after it, whichever branch ran.
		for(CodeShowable service : services.values()){
			if(!service.isSupportCodeType(realType)){
				continue;
			}
			if(StringUtils.isEmpty(property)){
				// The plain translation is asked with the bare type, while the support check and
				// the object lookup use realType.
				transResult = service.translateCode(type, value);
				notTransed = false;
				serviceName = service.getClass().getName();
			}else 
			{//想要翻译成取某项属性
				// BeanUtils reads the property path, which may be nested such as "a.b"; a null
				// object leaves transResult null, and a failed read is only logged.
				Object obj = service.acquireTranslatedObject(realType, value);
				if(obj != null){
					try {
						transResult = BeanUtils.getProperty(obj, property);							
					} catch (Exception e) {
						LOG.warn("error occured when get property[{}] from obj[{}]",property,obj);
					}
				}
			}
			break;
		}
		// notTransed is cleared only in the plain branch, so this warning also appears after a
		// property lookup.
		if(notTransed && LOG.isWarnEnabled()){
			LOG.warn("there is no service support typeCode[{}]", type);
		}
		if(value == null && LOG.isDebugEnabled()){
			LOG.warn("service [{}] trans code[{}] to null",serviceName, transResult);
		}
		// A null result prints nothing, so the page shows no text rather than the word null.
		if(transResult != null){
			try {
				out.print(transResult);
			} catch (IOException e) {
				LOG.warn("error occured when write [{}]", transResult, e);
			}
		}
		
		return true;
	}
}

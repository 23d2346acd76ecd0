/*
 * Gives FreeMarker templates a method that takes a URL and one or more parameter names, and
 * returns that URL rebuilt without those parameters as a string scalar.
 */
package com.ralbelix.frame.freemarker;

import com.ralbelix.frame.utils.URLUtils;

import freemarker.template.SimpleScalar;
import freemarker.template.TemplateMethodModel;
import freemarker.template.TemplateModelException;

import java.util.List;
import java.util.Map;

public class RemoveRequestParameter implements TemplateMethodModel {

	public Object exec(List args) throws TemplateModelException {
		if(args != null && args.size() >= 2){
			String url = (String) args.get(0);
			StringBuffer out = new StringBuffer(50);
			String path = URLUtils.getRequestURL(url);
			out.append(path);
			Map<String,String> params = URLUtils.getParameters(url);
		
			// Walks from the last argument down to index 1, so index 0, the URL, is never taken as
			// a name; for example, (url, "a", "b") removes "b" and then "a".
			for (int i = args.size()-1; i > 0; i--) {
				params.remove(args.get(i));
			}
			
			out.append('?').append(URLUtils.toQueryString(params));

			return new SimpleScalar(out.toString());
		}
		throw new TemplateModelException("required at least 2 params, a url and at least one param name to be removed, currSize:" + (args == null ? 0 : args.size()));
	}
}

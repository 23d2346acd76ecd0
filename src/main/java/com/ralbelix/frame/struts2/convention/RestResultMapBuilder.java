/*
 * Adapts convention result lookup to method-based action names. build strips the last "/segment"
 * so results are searched under the class-level name. makeResults maps each result file under the
 * prefix to result codes and ignores paths that contain "/.".
 */
package com.ralbelix.frame.struts2.convention;

import com.opensymphony.xwork2.config.entities.PackageConfig;
import com.opensymphony.xwork2.config.entities.ResultConfig;
import com.opensymphony.xwork2.config.entities.ResultTypeConfig;
import com.opensymphony.xwork2.inject.Container;
import com.opensymphony.xwork2.inject.Inject;
import com.opensymphony.xwork2.util.logging.Logger;
import com.opensymphony.xwork2.util.logging.LoggerFactory;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;

import org.apache.commons.lang.xwork.StringUtils;
import org.apache.struts2.convention.DefaultResultMapBuilder;
import org.apache.struts2.convention.annotation.Action;

/**
 * 查找结果时去掉action名称中最后一个"/"之后的方法部分。
 */
public class RestResultMapBuilder  extends DefaultResultMapBuilder{
	
	private static final Logger LOG = LoggerFactory.getLogger(RestResultMapBuilder.class);
	
	/**
	 * Matches any path containing "/." anywhere, e.g. "/content/.hidden/user.jsp".
	 */
	private static final Pattern pattern = Pattern.compile(".*/\\..*");

    @Inject
    public RestResultMapBuilder(ServletContext servletContext,
	    Container container,
	    @Inject("struts.convention.relative.result.types") String relativeResultTypes) {
    	super(servletContext,container,relativeResultTypes);
    }
    
	@Override
	public Map<String, ResultConfig> build(Class<?> actionClass,
			Action annotation, String actionName,
			PackageConfig packageConfig) {
		
		int lastIdx = StringUtils.lastIndexOf(actionName, '/');
		
	    String actualActionName = actionName;
		
		// Only a slash after the first character counts: "user/list" becomes "user", while "/user"
		// (index 0) or "user" (index -1) is used unchanged.
		if(lastIdx > 0){
			actualActionName = StringUtils.substringBeforeLast(actionName,"/");	
		}
		LOG.trace("使用处理后的action名字 [#0]",new String[]{actualActionName});
		return super.build(actionClass, annotation, actualActionName, packageConfig);
	}
	

    protected void makeResults(Class<?> actionClass, String path, String resultPrefix, Map<String, ResultConfig> results, PackageConfig packageConfig, Map<String, ResultTypeConfig> resultsByExtension) {
	  
    	Matcher m = pattern.matcher(path);
    	
		if (m.matches()) {
			// if path included /., it's not a real result page. Just ignore
			LOG.trace("忽略 [#0]", new String[] { path });
			return;
		}

		// Paths that do not start with the prefix add no results.
		if (path.startsWith(resultPrefix)) {

		    // The search starts at the end of the prefix.
		    int indexOfDot = path.indexOf('.', resultPrefix.length());
		    // The dot directly follows the prefix, e.g. prefix "/content/user" and path
		    // "/content/user.jsp"; success, input and error are each added only if absent, so
		    // entries already in the map win.
		    if (indexOfDot == resultPrefix.length()) {

			if (LOG.isTraceEnabled()) {
			    LOG.trace("结果文件 [#0] 没有结果代码，因此执行默认关联 will be associated with success, input and error by default. This might be overridden by another result file or an annotation.", new String[] { path });
			}
			
			if (!results.containsKey("success")) {
			    ResultConfig r = createResultConfig(actionClass, new ResultInfo("success", path, packageConfig, resultsByExtension), packageConfig, null);

			    results.put("success", r);
			}
			if (!results.containsKey("input")) {
			    ResultConfig r = createResultConfig(actionClass, new ResultInfo("input", path, packageConfig, resultsByExtension), packageConfig, null);

			    results.put("input", r);
			}
			if (!results.containsKey("error")) {
			    ResultConfig r = createResultConfig(actionClass, new ResultInfo("error", path, packageConfig, resultsByExtension), packageConfig, null);

			    results.put("error", r);
			}
		    } 
		    else if (indexOfDot > resultPrefix.length()) {

		    	if (LOG.isTraceEnabled()) {
					LOG.trace("结果文件 [#0] 有结果代码，因此会关联到唯一的结果代码 [#1]", new String[] { path,path.substring(resultPrefix.length() + 1, indexOfDot) });
				}

				String resultCode = path.substring(resultPrefix.length() + 1, indexOfDot);

				ResultConfig r = createResultConfig(actionClass, 
						new ResultInfo(resultCode, path, packageConfig, resultsByExtension),
						packageConfig, null);

				results.put(resultCode, r);
				
				if(resultCode.indexOf('_') > 0){
					resultCode = StringUtils.replace(path, resultCode, resultCode);
				}
		    }
		}
	}
    
}

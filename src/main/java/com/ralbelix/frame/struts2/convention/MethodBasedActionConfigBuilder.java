/*
 * Turns each public instance method of a discovered action class into its own action, named after
 * the class's action name plus "/" plus a name built from the method. findActions drops classes
 * whose qualified name starts with any configured exclude prefix. buildConfiguration first lets
 * the parent register the normal per-class actions, then collects method actions per namespace
 * into local package builders. Last, it merges any package already held by the Configuration into
 * the matching builder before replacing it. getPackageConfig folds a non-default Action annotation
 * value into the namespace before delegating to the parent.
 */
package com.ralbelix.frame.struts2.convention;

import com.opensymphony.xwork2.ObjectFactory;
import com.opensymphony.xwork2.config.Configuration;
import com.opensymphony.xwork2.config.entities.ActionConfig;
import com.opensymphony.xwork2.config.entities.PackageConfig;
import com.opensymphony.xwork2.inject.Container;
import com.opensymphony.xwork2.inject.Inject;
import com.opensymphony.xwork2.util.logging.Logger;
import com.opensymphony.xwork2.util.logging.LoggerFactory;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.commons.lang.xwork.StringUtils;
import org.apache.struts2.convention.ActionNameBuilder;
import org.apache.struts2.convention.PackageBasedActionConfigBuilder;
import org.apache.struts2.convention.annotation.Action;

/**
 * 
 * 根据action下的公共方法，生成独立的action，方法名作为action的名称。
 * 不要忘记在struts.properties中添加配置：struts.convention.exclude.packages=
 */
@SuppressWarnings({ "rawtypes", "unused" })
public class MethodBasedActionConfigBuilder extends  PackageBasedActionConfigBuilder{
	
	/** 排除的包以逗号隔开 */
	public static final String PACKAGES_SPLITOR_PATTERN = "\\s*[,]\\s*";
	
	/**
	 * 分隔符，可以按照需求更改
	 */
	public static final String NAME_SPLITOR = "/";
	
	private static final Logger LOG = LoggerFactory.getLogger(MethodBasedActionConfigBuilder.class);
	
	protected final ObjectFactory objectFactory;
	protected final Configuration configuration;
	protected final ActionNameBuilder actionNameBuilder;
	/** 排除的包 */
	protected String[] excludePackages = {};
	/** 排除单独的已get，set开头的方法 */
	protected Pattern excludeMethodPattern = Pattern.compile("^[gs]{1}et\\w+$");
	
	
    public static final String DEFAULT_METHOD = "execute";

    @Inject
    public MethodBasedActionConfigBuilder(Configuration configuration,
	    Container container,
	    ObjectFactory objectFactory,
	    @Inject(value = "struts.convention.redirect.to.slash") String redirectToSlash,
	    @Inject(value = "struts.convention.default.parent.package") String defaultParentPackage) {
    	
	super(configuration, container, objectFactory, redirectToSlash, defaultParentPackage);
	
	this.objectFactory = objectFactory;
	this.configuration = configuration;
	// The builder is looked up by the name held in the struts.convention.actionNameBuilder
	// constant, and turns each method name into the last segment of its action name.
	this.actionNameBuilder = container.getInstance(ActionNameBuilder.class, container.getInstance(String.class,
		"struts.convention.actionNameBuilder"));
    }
    
    /**
     * 最终得到的都为action而不是它们下面的方法
     */
    @Override
    protected Set<Class> findActions() {
    	
    	Set<Class> actions = super.findActions();
    	
    	Set<Class> excludedActions = new HashSet<Class>();
    	
    	LOG.trace("初始大小为 [#0]",new String[]{String.valueOf(actions.size())});
    	
    	// A class is kept only when no prefix matches; the test is a plain startsWith on the
    	// qualified name, so prefix "com.a" also drops "com.ab.UserAction".
    	for(Class actionClass : actions){
    		
    		boolean excluded = false;
    		for(String excludePackage : excludePackages){
    			LOG.trace("排除包 [#0] 下的class [#1]",new String[]{excludePackage,actionClass.getSimpleName()});
    			
    			if(actionClass.getName().startsWith(excludePackage)){
    				excluded = true;
        		}
    		}
    		if(!excluded){
    			excludedActions.add(actionClass);
    		}
		
    	}
    	LOG.debug("排除后的大小为 [#0]",new String[]{String.valueOf(excludedActions.size())});
    	// The returned set holds the kept classes; with an empty excludePackages array every class
    	// found by the parent passes.
    	return excludedActions;
    }

    
    @Inject(value="struts.convention.exclude.packages",required=false)
    public void setExcludePackages(String excludePackages) {
    	// A blank or absent property leaves the empty array in place; otherwise the value is split
    	// on commas with any spaces around them, e.g. "com.a.web , com.b" gives ["com.a.web",
    	// "com.b"].
    	if(StringUtils.isNotBlank(excludePackages)){
    		this.excludePackages = excludePackages.split(PACKAGES_SPLITOR_PATTERN);
    	}
    }
    

    @Override
    protected void buildConfiguration(Set<Class> classes) {
    	
    	// The parent runs first so its per-class actions are already in the configuration; the
    	// merge loop below copies them into the rebuilt packages.
    	super.buildConfiguration(classes);
    	
    	Map<String, PackageConfig.Builder> packageConfigs = new HashMap<String, PackageConfig.Builder>();
    	
    	for(Class actionClass : classes){
    		
	    	PackageConfig.Builder pkgConfig = null;
	    	
	    	String actionName = determineActionName(actionClass);
	    	String actionPackage = actionClass.getPackage().getName();
	    	
	    	// getDeclaredMethods covers only methods declared on this class, so inherited public
	    	// methods do not become actions.
	    	Method methods[] = actionClass.getDeclaredMethods();
	    	
			List<String> namespaces = determineActionNamespace(actionClass);
			
			LOG.trace("actionClass的命名空间数量为 [#0]",new String[]{String.valueOf(namespaces.size())});
			
			for (String namespace : namespaces) {
				
				String methodActionName = null;
				
				// The pattern matches names starting with "get" or "set" followed by at least one
				// word character, so "getUser" and also "settle" are skipped, while a bare "get"
				// is not.
				for(Method method : methods){
					// 排除get,set 方法、非公共方法、静态方法和编译器生成的方法
					 if(excludeMethodPattern.matcher(method.getName()).matches() || !Modifier.isPublic(method.getModifiers())
							 || Modifier.isStatic(method.getModifiers()) || method.isSynthetic()) {
					     continue;
					 }
					// For class action name "user" and method "listAll" this gives "user/"
					// followed by whatever actionNameBuilder returns for "listAll".
					methodActionName = actionName // action名称
										+ NAME_SPLITOR
										+ actionNameBuilder.build(method.getName());// 方法名称
					// The annotation argument is null, so the override below skips its rewrite and
					// delegates straight to the parent.
					pkgConfig = getPackageConfig(packageConfigs, namespace, actionPackage, actionClass, null);
					LOG.trace("为方法 [#0] 添加action定义 actionName[#1] actionNameSpace[#2] actionClass[#3] pkgConfig[#4]",new String[]{method.getName(),methodActionName,namespace,actionClass.getSimpleName()});
					// The method's own name is passed as the method to invoke for this action.
					createActionConfig(pkgConfig, actionClass, methodActionName, method.getName(), null);
				}
			} 
    	}
		for (Map.Entry<String, PackageConfig.Builder> entry : packageConfigs.entrySet()) {
		    PackageConfig.Builder builder = entry.getValue();
		    // Existing actions are copied into the builder and the old package removed before the
		    // new one is added, so the configuration ends with one package per key holding both
		    // sets of actions.
		    PackageConfig existingPackage = configuration.getPackageConfig(entry.getKey());
		    if (existingPackage != null) {
			for (Map.Entry<String, ActionConfig> actionEntry : existingPackage.getActionConfigs()
				.entrySet()) {
			    builder.addActionConfig(actionEntry.getKey(), actionEntry.getValue());
			}
			configuration.removePackageConfig(entry.getKey());
		    }

		    configuration.addPackageConfig(entry.getKey(), builder.build());
		}
    }
    

    /**
     * Action注解指定了非默认值时，根据注解的值确定命名空间，再交给父类处理。
     */
    @Override
    protected PackageConfig.Builder getPackageConfig(Map<String, PackageConfig.Builder> packageConfigs, String actionNamespace, String actionPackage, Class<?> actionClass, Action action) {
	
		// Examples: namespace "/admin" with value "edit" gives "/admin/edit" and namespace
		// "/admin"; value "/x/y" keeps its leading slash and gives "/x"; namespace "" with value
		// "edit" gives "/edit" and namespace "".
		if (action != null && !action.value().equals(Action.DEFAULT_VALUE)) {
		    if (LOG.isTraceEnabled()) {
		    	LOG.trace("Using non-default action namespace from the Action annotation of [#0]", new String[] { action.value() });
		    }
		    
		    String actionName = action.value();
		    if (actionName.charAt(0) == '/'){
		    }
		    else if (actionNamespace.endsWith("/")){
		    	actionName = actionNamespace + actionName;
		    }
		    else{
		    	actionName = actionNamespace + "/" + actionName; //拼接命名空间和动作名字
		    }
		    actionNamespace = StringUtils.contains(actionName, "/") ? StringUtils.substringBeforeLast(actionName, "/") : "";
		    
		    // With the annotation set to null the parent sees no annotation, so only the rewritten
		    // namespace carries the annotation's value.
		    action = null;
		}
		
		return super.getPackageConfig(packageConfigs, actionNamespace, actionPackage, actionClass, action);
    }

}

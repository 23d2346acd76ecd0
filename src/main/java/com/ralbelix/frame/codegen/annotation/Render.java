package com.ralbelix.frame.codegen.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 此Annotation用在实体对象域上，用来说明此实体对象在前端的渲染信息
 * 
 * <ul>
 * <li>
 * <pre>
 * render:
 *    表示这条渲染信息生效不
 * </pre>
 * </li>
 * <li>
 * <pre>
 * renderType:
 *    表示这条渲染信息渲染成什么东西
 * </pre>
 * </li>
 * </ul>
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Render {
	boolean render() default true;

	boolean nullable() default true;
	/**
	 * How a value is rendered.
	 */
	public static enum RenderType {
		/** only shows content. */
		SHOW,
		/** content is hidden. */
		HIDDEN,
		/** content is editable. */
		EDIT,
		/** show and hidden */
		SHOWHIDDEN,
		/** crud时候单独配置 */
		DYNAMIC
	}
	/**
	 * The standalone default is EDIT; CodeGen sets its own per-operation defaults.
	 */
	RenderType renderType() default RenderType.EDIT;
}

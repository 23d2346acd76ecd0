package com.ralbelix.frame.codegen.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 此Annotation被用在实体类域上，用来扩展说明某一个具体的字段用来做什么用的。
 * 
 * <ul>
 * <li>
 * <pre>
 * name:
 *   表示显示的中文名称
 * </pre>
 * </li>
 * <li>
 * <pre>
 * belongsTo:
 *   表示这个字段所属关系的定义
 * </pre>
 * </li>
 * <li>
 * <pre>
 * nullable:
 *    表示这个field是否可以为空
 * </pre>
 * </li>
 * <li>
 * <pre>
 * create,list,show,edit,query
 *    表示这个field进行增删改查操作时在相应页面上的渲染信息。
 * </pre>
 * </li>
 * </ul>
 *
 */

@Retention(RetentionPolicy.RUNTIME)
public @interface CodeGen {
	/**
	 * Constant names must equal the member names below, because JsonUtil uses them as both the
	 * JSON keys and the generated attribute names.
	 */
	static public enum Props{
		codeType,name,belongsTo,autoValue,autoSetType,autoUpdateType,render,renderType,nullable,create,list,show,edit,query
	}
	/**
	 * 字段的编码类型。
	 */
	String codeType() default "";

	String name() default "";

	String belongsTo() default "";

	String autoValue() default "";

	String autoSetType() default "";

	String autoUpdateType() default "";

	boolean render() default true;

	/**
	 * DYNAMIC leaves rendering to the per-operation settings in create, list, show, edit and
	 * query.
	 */
	Render.RenderType renderType() default Render.RenderType.DYNAMIC;

	boolean nullable() default true;

	/**
	 * create, edit and query default to EDIT, while list and show default to SHOW.
	 */
	Render create() default @Render(render = true, renderType = Render.RenderType.EDIT);
	
	Render list() default @Render(render = true, renderType = Render.RenderType.SHOW);

	Render show() default @Render(render = true, renderType = Render.RenderType.SHOW);

	Render edit() default @Render(render = true, renderType = Render.RenderType.EDIT);
	
	Render query() default @Render(render = true, renderType = Render.RenderType.EDIT);
}

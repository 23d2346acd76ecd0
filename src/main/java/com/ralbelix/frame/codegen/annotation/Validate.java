/*
 * Declares field validation rules. It has no Retention, so it gets class retention and run-time
 * reflection cannot read it.
 */
package com.ralbelix.frame.codegen.annotation;

public @interface Validate {
	boolean required() default false;
	
	boolean date() default false;
	
	boolean dateISO() default false;


	
	int minlength() default 0;

	int maxlength() default -1;
	
	int[] rangelength() default {0,-1};    //min,max
	
	String minvalue() default "";

	String maxvalue() default "";
	
	String[] range() default {"",""};    //min,max
	
	boolean number() default false;
	
	boolean digits() default false;
}

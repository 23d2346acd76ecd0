/*
 * Tag class that inherits all of its behavior from BodyTagSupport unchanged.
 */
package com.ralbelix.frame.taglib.jsp;

import javax.servlet.jsp.tagext.BodyTagSupport;

public class JspShowListTag extends BodyTagSupport {

}

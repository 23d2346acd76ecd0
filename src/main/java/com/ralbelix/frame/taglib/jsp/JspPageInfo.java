/*
 * Page-condition type used by the JSP layer; it adds no members.
 */
package com.ralbelix.frame.taglib.jsp;

import com.ralbelix.frame.meta.PageCondition;

public class JspPageInfo extends PageCondition {

}

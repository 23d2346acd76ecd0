/*
 * Component subtype that declares no members of its own.
 */
package com.ralbelix.frame.taglib.jsp;

public class JspShowList extends Component {


}

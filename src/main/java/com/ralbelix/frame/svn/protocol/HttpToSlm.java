/*
 * Empty class with no fields or methods.
 */
package com.ralbelix.frame.svn.protocol;

public class HttpToSlm {
}

/*
 * Empty marker interface; implementing it adds no methods or behaviour.
 */
package com.ralbelix.frame.struts2;

public interface Service {
}

/*
 * Chop holding one chunk of character lob content as a String fixed at construction.
 */
package com.ralbelix.frame.bpm.lob;

/**
 * jbpm db text lob
 */
public class CharChop extends Chop {

  private static final long serialVersionUID = 1L;

  protected String text;

  public CharChop(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }

}

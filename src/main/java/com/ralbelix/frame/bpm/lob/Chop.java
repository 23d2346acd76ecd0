/*
 * Serializable base for lob chunks; it carries only a database id, readable through getDbid.
 */
package com.ralbelix.frame.bpm.lob;

import java.io.Serializable;

/**
 * jbpm db lob
 */
public abstract class Chop implements Serializable {

  private static final long serialVersionUID = 1L;

  protected long dbid;

  public long getDbid() {
    return dbid;
  }

}

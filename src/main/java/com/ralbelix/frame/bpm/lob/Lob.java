/*
 * Holds a byte array under a database id; the protected no-argument constructor leaves both unset,
 * and extractBytes returns the stored array itself.
 */
package com.ralbelix.frame.bpm.lob;

import java.io.Serializable;

/**
 * jbpm db lob
 */
public class Lob implements Serializable {

  private static final long serialVersionUID = 1L;

  protected long dbid;

  protected byte[] bytes;

  protected Lob() {
  }

  public Lob(byte[] bytes) {
    this.bytes = bytes;
  }

  public byte[] extractBytes() {
    return bytes;
  }

  public long getDbid() {
    return dbid;
  }

}

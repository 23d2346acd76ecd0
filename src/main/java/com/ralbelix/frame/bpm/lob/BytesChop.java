/*
 * Chop holding one chunk of binary lob content, stored as the given array without copying.
 */
package com.ralbelix.frame.bpm.lob;

/**
 * jbpm 二进制值的分块
 */
public class BytesChop extends Chop {

  private static final long serialVersionUID = 1L;

  protected byte[] bytes;

  public BytesChop(byte[] bytes) {
    this.bytes = bytes;
  }

  public byte[] getBytes() {
    return bytes;
  }

}

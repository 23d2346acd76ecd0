package com.ralbelix.frame.bpm.lob;

/**
 * strategy for jbpm to store blob
 */
public interface BlobStrategy {

  /**
   * Writes the bytes into the given Lob; get returns bytes from it.
   */
  void set(byte[] value, Lob lob);

  byte[] get(Lob lob);

}

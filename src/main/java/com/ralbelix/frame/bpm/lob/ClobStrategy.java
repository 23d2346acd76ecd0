package com.ralbelix.frame.bpm.lob;

/**
 * strategy for jbpm to store clob
 */
public interface ClobStrategy {

  /**
   * Writes the characters into the given Lob; get returns characters from it.
   */
  void set(char[] value, Lob lob);

  char[] get(Lob lob);

}

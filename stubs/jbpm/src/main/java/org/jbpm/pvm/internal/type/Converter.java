/*
 * Stand-in for jBPM 4, which no reachable registry serves: written from the calls of
 * com.ralbelix.frame.bpm, not the engine itself.
 */
package org.jbpm.pvm.internal.type;

import java.io.Serializable;

public interface Converter extends Serializable {

	boolean supports(Object value);

	Object convert(Object value);

	Object revert(Object value);
}

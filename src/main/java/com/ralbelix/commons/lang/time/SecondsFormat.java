package com.ralbelix.commons.lang.time;

import java.util.Formattable;
import java.util.Formatter;

/**
 * A Formattable type whose formatTo callback, called by java.util.Formatter, writes no output.
 */
public class SecondsFormat implements Formattable {

	@Override
	public void formatTo(Formatter formatter, int flags, int width, int precision) {

	}

}

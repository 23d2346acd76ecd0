/*
 * Static generators of random strings, numbers, booleans, characters and dates. Each thread gets
 * its own Random through a ThreadLocal created on first use, so calls from different threads never
 * share a generator.
 */
package com.ralbelix.commons.lang;

import com.ralbelix.commons.lang.time.DateUtils;

import java.util.Date;
import java.util.Random;

public class RandomValue {

	/**
	 * Letters occupy the first 52 positions and digits the last 10; alphabetValue depends on this
	 * order.
	 */
	public static final char[] CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
			.toCharArray();

	private static final int CHARS_LENGTH = CHARS.length;

	private static ThreadLocal<Random> random = new ThreadLocal<Random>() {
		@Override
		protected Random initialValue() {
			return new Random();
		}
	};

	/**
	 * 生成一个随机字符串
	 * 
	 * @param length
	 * @return
	 */
	public static String stringValue(int length) {
		// length 0 yields an empty string; a negative length makes the StringBuffer constructor
		// throw.
		StringBuffer sf = new StringBuffer(length);
		Random randomObj = random.get();

		for (int i = length - 1; i >= 0; i--) {
			sf.append(CHARS[randomObj.nextInt(CHARS_LENGTH)]);
		}

		return sf.toString();
	}

	/**
	 * 生成一个0到1之间的随机值
	 * 
	 * @return
	 */
	public static Double doubleValue() {
		return random.get().nextDouble();
	}

	/**
	 * 生成一个小于10的{@code length}-1次方的随机小数
	 * 
	 * @param length
	 * @return
	 */
	public static Double doubleValue(Integer length) {
		Double randomDouble = random.get().nextDouble();

		if (length == null) {
			return randomDouble;
		}

		// nextDouble is below 1, so for length 1 or more nothing changes; length 0 sets max to
		// 0.1, and 0.7 halves to 0.35, 0.175, then 0.0875.
		Double max = Math.pow(10, length - 1);

		while (randomDouble.compareTo(max) >= 0) {
			randomDouble /= 2;
		}
		return randomDouble;
	}

	/**
	 * 生成一个随机值，使其大于{@code min}并小于{@code max}
	 * <li>
	 * {@code min}或{@code max}可以只设置一个值</li>
	 * 
	 * @param min
	 * @param max
	 * @return
	 */
	public static Double doubleValue(Double min, Double max) {
		Double randomDouble = random.get().nextDouble();

		if (min != null && max != null && min.compareTo(max) >= 0) {
			return randomDouble;
		}
		if (min != null && max != null) {
			// An out-of-range value becomes the midpoint plus a quarter of its remainder, which
			// stays in [midpoint, midpoint + a quarter of the range): min 0.2, max 0.4 and 0.9
			// give about 0.325.
			if (randomDouble.compareTo(min) <= 0
					|| randomDouble.compareTo(max) >= 0) {
				Double residue = randomDouble % (max - min);
				randomDouble = (max + min + (residue / 2)) / 2;
			}
		} else {
			if (min != null && randomDouble.compareTo(min) <= 0
					|| max != null && randomDouble.compareTo(max) >= 0) {
				// With one bound, a value on the wrong side is reflected across it: min 0.5 turns
				// 0.3 into 0.7.
				randomDouble = 2 * (min == null ? max : min) - randomDouble;
			}
		}
		return randomDouble;
	}

	public static Date dateValue() {
		// 随机一个相对于当前时间的年月日
		// 10年
		int year = random.get().nextInt(10);

		// 12个月
		int month = random.get().nextInt(12);

		// 31
		int day = random.get().nextInt(31);

		// 加上随机的年月日
		return DateUtils.calculate(DateUtils.curr(), year, month,
				day);
	}

	public static Boolean booleanValue() {
		return random.get().nextBoolean();
	}

	public static Integer intValue() {
		return random.get().nextInt();
	}

	public static Short shortValue() {
		// Keeps the low 16 bits of a random int.
		return (short) (random.get().nextInt());
	}

	/**
	 * 生成一个随机字母，即[A-Za-z]之间的字符
	 * 
	 * @return
	 */
	public static char alphabetValue() {
		return CHARS[random.get().nextInt(52)];
	}

	public static char charValue() {
		return CHARS[random.get().nextInt(CHARS_LENGTH)];
	}
}

/*
 * Extends the commons-lang number utilities with three independent groups of static helpers. The
 * money methods split an amount into yuan, jiao and fen and spell it in uppercase Chinese, with
 * the yuan part built by toZhInteger and joinZhSection. convert rewrites Chinese digits in a
 * period text to Arabic ones and parses the result into a Term of count and unit. inetToAton and
 * atonToInet map dotted IPv4 strings to and from their unsigned 32-bit value using the 256-power
 * weights IP0, IP1 and IP2.
 */
package com.ralbelix.commons.lang;

import com.ralbelix.frame.utils.RegularUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <li>
 * <code>NumberUtils</code> 是org.apache.commons.lang.math.NumberUtils的增强工具类
 * </li>
 * <li>提供数字单位与周期的转换工具{@link NumberUtils#convert(String)}.
 */
public class NumberUtils extends
		org.apache.commons.lang.math.NumberUtils {

	/**
	 * 大写数字（零）：0
	 */
	public static final String ZH_ZERO = "\u96f6";
	/**
	 * 大写数字（一）：1
	 */
	public static final String ZH_ONE = "\u58f9";// 代替"一"
	/**
	 * 大写数字（二）：2
	 */
	public static final String ZH_TWO = "\u8d30";// 代替"二"
	/**
	 * 大写数字（三）：3
	 */
	public static final String ZH_THREE = "\u53c1";// 代替"三"
	/**
	 * 大写数字（四）：4
	 */
	public static final String ZH_FOUR = "\u8086";// 代替"四"
	/**
	 * 大写数字（五）：5
	 */
	public static final String ZH_FIVE = "\u4f0d";// 代替"五"
	/**
	 * 大写数字（六）：6
	 */
	public static final String ZH_SIX = "\u9646";// 代替"六"
	/**
	 * 大写数字（七）：7
	 */
	public static final String ZH_SEVEN = "\u67d2";// 代替"七"
	/**
	 * 大写数字（八）：8
	 */
	public static final String ZH_EIGHT = "\u634c";// 代替"八"
	/**
	 * 大写数字（九）：9
	 */
	public static final String ZH_NINE = "\u7396";// 代替"九"

	/**
	 * 大写数字（拾）：10
	 */
	public static final String ZH_TEN = "\u62fe";// 代替"十"

	/**
	 * 传统数字（零）：0
	 */
	public static final String ZH_S_ZERO = "\u96f6";
	/**
	 * 传统数字（一）：1
	 */
	public static final String ZH_S_ONE = "\u4e00";
	/**
	 * 传统数字（二）：2
	 */
	public static final String ZH_S_TWO = "\u4e8c";
	/**
	 * 传统数字（三）：3
	 */
	public static final String ZH_S_THREE = "\u4e09";
	/**
	 * 传统数字（四）：4
	 */
	public static final String ZH_S_FOUR = "\u56db";
	/**
	 * 传统数字（五）：5
	 */
	public static final String ZH_S_FIVE = "\u4e94";
	/**
	 * 传统数字（六）：6
	 */
	public static final String ZH_S_SIX = "\u516d";
	/**
	 * 传统数字（七）：7
	 */
	public static final String ZH_S_SEVEN = "\u4e03";
	/**
	 * 传统数字（八）：8
	 */
	public static final String ZH_S_EIGHT = "\u516b";
	/**
	 * 传统数字（九）：9
	 */
	public static final String ZH_S_NINE = "\u4e5d";

	/**
	 * 传统数字（拾）：10
	 */
	public static final String ZH_S_TEN = "\u5341";

	/**
	 * Each array's index equals the digit it spells, which both the money formatter and convert
	 * rely on.
	 */
	public static final String[] ZH_DIGITS = { ZH_ZERO, ZH_ONE, ZH_TWO,
			ZH_THREE, ZH_FOUR, ZH_FIVE, ZH_SIX, ZH_SEVEN, ZH_EIGHT, ZH_NINE };

	public static final String[] ZH_S_DIGITS = { ZH_S_ZERO, ZH_S_ONE,
			ZH_S_TWO, ZH_S_THREE, ZH_S_FOUR, ZH_S_FIVE, ZH_S_SIX, ZH_S_SEVEN,
			ZH_S_EIGHT, ZH_S_NINE };

	/**
	 * Refers to the same array as ZH_DIGITS, so a write through either name is seen by both.
	 */
	public static final String[] ZH_TERM_UNIT = ZH_DIGITS;

	public static final String[] ZH_S_TERM_UNIT = ZH_S_DIGITS;
	
	
	//人民币大写
	public static String toZhMoney(long money){
		
		return toZhMoneyFen(money * 100);
	}
	
	public static String toZhMoney(Long money){
		
		return money == null ? "" : toZhMoney(money.longValue());
	}
	
	public static String toZhMoney(double money){
		
		// Rounds to the nearest fen, so 1.5 becomes 150 fen and prints as one yuan, five jiao and
		// 整.
		return toZhMoneyFen(Math.round(money * 100));
	}
	
	public static String toZhMoney(Double money){
		
		return money == null ? "" : toZhMoney(money.doubleValue());
	}

	/**
	 * 以分为单位的金额转为人民币大写，如 123456 为 壹仟贰佰叁拾肆元伍角陆分。
	 */
	private static String toZhMoneyFen(long fen) {
		// Worked cases: 0 fen gives zero, 元 and 整; 5 fen gives only digit 5 and 分; 10005 fen gives
		// the text for 100, 元, a zero for the empty jiao, then 5 and 分. Negative amounts get a 负
		// prefix and are formatted by magnitude.
		StringBuilder sb = new StringBuilder(fen < 0 ? "负" : "");
		long amount = Math.abs(fen);
		long yuan = amount / 100;
		int jiao = (int) (amount / 10 % 10);
		int cent = (int) (amount % 10);
		if (yuan > 0 || amount == 0) {
			sb.append(yuan == 0 ? ZH_ZERO : toZhInteger(yuan)).append("元");
		}
		if (jiao != 0) {
			sb.append(ZH_DIGITS[jiao]).append("角");
		} else if (cent != 0 && yuan > 0) {
			sb.append(ZH_ZERO);
		}
		return cent == 0 ? sb.append("整").toString() : sb.append(ZH_DIGITS[cent]).append("分").toString();
	}

	/**
	 * 正整数的大写，以万、亿分节，节内与节间的空位写一个零。
	 */
	private static String toZhInteger(long n) {
		// Splits at 亿 and 万 recursively, so a high part of 10000 or more gets its own 万 inside.
		if (n >= 100000000L) {
			return joinZhSection(toZhInteger(n / 100000000L) + "亿", n % 100000000L, 10000000L);
		}
		if (n >= 10000L) {
			return joinZhSection(toZhInteger(n / 10000L) + "万", n % 10000L, 1000L);
		}
		// Within one section of up to four digits, each nonzero digit is written with its place
		// unit from thousands down to units.
		String[] units = { "仟", "佰", ZH_TEN, "" };
		StringBuilder sb = new StringBuilder();
		boolean zero = false;
		for (int i = 0, p = 1000; p > 0; i++, p /= 10) {
			int d = (int) (n / p % 10);
			if (d == 0) {
				// The zero flag is raised only once something has been written and is emitted only
				// before the next nonzero digit. Leading and trailing zeros therefore vanish and a
				// run of zeros becomes one: 1005 gives the thousand, one zero, then 5.
				zero = sb.length() > 0;
			} else {
				sb.append(zero ? ZH_ZERO : "").append(ZH_DIGITS[d]).append(units[i]);
				zero = false;
			}
		}
		return sb.toString();
	}

	/**
	 * lead is the place value of the lower section's first digit; a shorter remainder means a gap,
	 * marked by one zero. 10500 gives the text for 1 and 万, and since rest 500 is below 1000 a
	 * zero precedes the text for 500; 10000 returns the high part alone.
	 */
	private static String joinZhSection(String high, long rest, long lead) {
		if (rest == 0) {
			return high;
		}
		return high + (rest < lead ? ZH_ZERO : "") + toZhInteger(rest);
	}

	/**
	 * Returns null for null or blank input and for anything that does not reduce to an integer
	 * with at most one unit.
	 */
	public static Term convert(String value) {

		if (value == null || value.length() == 0 || value.trim().length() == 0)
			return null;

		String digitTerm = value;

		// 数组下标即为对应数字
		for (int j = 0; j < ZH_TERM_UNIT.length; j++) {
			// Both zero constants are the same string, so the second pass finds no zeros left.
			digitTerm = digitTerm.replaceAll(ZH_TERM_UNIT[j], Integer
					.toString(j));
		}
		for (int j = 0; j < ZH_S_TERM_UNIT.length; j++) {
			digitTerm = digitTerm.replaceAll(ZH_S_TERM_UNIT[j], Integer
					.toString(j));
		}
		// 十（拾）在数字开头记为1，在数字末尾记为0，夹在数字中间则去掉。
		String ten = "[" + ZH_TEN + ZH_S_TEN + "]";
		// A ten with no digit before it gains a leading 1, a ten with no digit after it becomes 0,
		// and any other ten is dropped: a lone ten gives 10, ten then five gives 15, two then ten
		// gives 20, and two, ten, five gives 25.
		digitTerm = digitTerm.replaceAll("(?<![0-9])" + ten, "1" + ZH_S_TEN)
				.replaceAll(ten + "(?![0-9])", "0").replaceAll(ten, "");

		digitTerm = digitTerm.replaceAll("个", "").replaceAll("整", "");

		return converter(digitTerm);
	}

	/**
	 * The first unit found wins in the order day, month, year, coded 2, 1, 0; only that unit is
	 * removed, so 1年3月 leaves 1年3, which fails to parse and yields null. A unit character at
	 * position 0 is not recognised.
	 */
	private static Term converter(String desc) {
		Term term = new Term();
		String converterDesc = desc;

		if (desc.indexOf("天") > 0 || desc.indexOf("日") > 0) {
			converterDesc = desc.replaceAll("天", "").replaceAll("日", "");
			term.setTermUnit(2);
		} else if (desc.indexOf("月") > 0) {
			converterDesc = desc.replaceAll("月", "");
			term.setTermUnit(1);
		} else if (desc.indexOf("年") > 0) {
			converterDesc = desc.replaceAll("年", "");
			term.setTermUnit(0);
		}

		try {
			// Without a unit the number is still accepted: 12 gives term 12 with unit -1.
			term.setTerm(Integer.parseInt(converterDesc));
		} catch (Exception e) {
			return null;
		}

		return term;
	}

	/**
	 * -1 in either field means it was never set.
	 */
	public static class Term {
		private int term = -1;
		private int termUnit = -1;

		public Term() {
		}

		public Term(int term, int termUnit) {
			this.term = term;
			this.termUnit = termUnit;
		}

		public int getTerm() {
			return term;
		}

		public void setTerm(int term) {
			this.term = term;
		}

		public int getTermUnit() {
			return termUnit;
		}

		public void setTermUnit(int termUnit) {
			this.termUnit = termUnit;
		}
	}

	/**
	 * The <code>Logger</code> instance for this class.
	 */
	private static final Logger LOG = LoggerFactory
			.getLogger(NumberUtils.class);
	
	/**
	 * <li>
	 * ip地址各段的权重，为256的幂 该属性为其中之一幂为1</li>
	 */
	public static int IP2 = 256;

	/**
	 * <li>
	 * ip地址各段的权重，为256的幂 该属性为其中之一幂为2</li>
	 */
	public static int IP1 = IP2 * IP2;

	/**
	 * <li>
	 * ip地址各段的权重，为256的幂 该属性为其中之一幂为3</li>
	 */
	public static int IP0 = IP1 * IP2;

	/**
	 * 无符号32位二进制最大数 二进制为 11111111 11111111 11111111 11111111
	 */
	public static long MAX_IP = 4294967295L;

	private NumberUtils() {
	}

	/**
	 * 将0.0.0.0至255.255.255.255对应的ip地址转换为一个无符号32位的长整形数
	 * 
	 * @param ip
	 *            ip地址
	 * @return 无符号32位的十进制整数
	 */
	public static long inetToAton(String ip) {
		// Empty or non-matching input returns 0 after a warning, the same value as 0.0.0.0.
		if (org.apache.commons.lang.StringUtils.isEmpty(ip)) {
			LOG.warn("param ip is null or empty");
			return 0;
		}

		if (!RegularUtils.IPV4_PATTERN.matcher(ip).matches()) {
			LOG.warn("ip [{}] is not an valid ip address", ip);
			return 0;
		}

		String[] parts = ip.split(IP_SPLITOR);

		return Long.parseLong(parts[0]) * IP0 + Long.parseLong(parts[1]) * IP1
				+ Long.parseLong(parts[2]) * IP2 + Long.parseLong(parts[3]);
	}

	/**
	 * ip地址分隔符
	 */
	private static final String IP_SPLITOR = "\\.";

	/**
	 * 将无符号32位整形数转换为对应的ip地址
	 * 
	 * @param inet
	 *            无符号32位整形数
	 * @return ip地址
	 */
	public static String atonToInet(long inet) {
		// Out-of-range input is only logged; the cast below keeps the low 32 bits.
		if (inet > MAX_IP) {
			LOG.warn("inet [{}] out of range", inet);
		}

		/**
		 * 最高位
		 */
		int ip0 = 0;

		/**
		 * 次高位
		 */
		int ip1 = 0;

		/**
		 * 次低位
		 */
		int ip2 = 0;

		/**
		 * 最低位
		 */
		int ip3 = 0;

		// 这里只截取低32位（参数为long型）
		long net = ((int) inet) & MAX_IP;

		ip0 = (int) (net / IP0);
		ip1 = (int) ((net % IP0) / IP1);
		ip2 = (int) ((net % IP1) / IP2);
		ip3 = (int) (net % IP2);
		return ip0 + "." + ip1 + "." + ip2 + "." + ip3;

	}
}

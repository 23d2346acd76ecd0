/*
 * Hex helpers built on the commons-codec Hex class. Every public overload here funnels into one
 * encoder. That encoder emits either plain uppercase hex, two characters per byte, or a dump with
 * one line per 16 bytes. Each dump line holds an offset, hex grouped in byte pairs, and the
 * printable characters. sizeOf picks how many bytes the offset needs, and toHex writes that offset
 * into the shared output buffer.
 */
package com.ralbelix.frame.utils;

import org.apache.commons.codec.binary.Hex;

/**
 * Hex辅助类。其功能在org.apache.commons.codec.binary.Hex
 * 基础上增加了其他功能
 */
public class HexUtils extends Hex {

	/**
	 * 用于建立十六进制字符的输出的小写字符数组。
	 */
	public static final char[] DIGITS_LOWER = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * 用于建立十六进制字符的输出的大写字符数组。
	 */
	public static final char[] DIGITS_UPPER = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	private HexUtils() {

	}

	/**
	 * 将数组转换为十六进制字符串，如：1 将返回01
	 * @param format 若为true，则将返回一个格式化的内容。每16个字节一行，行首为偏移量，每两个字节之间以空格分隔，行末带可供阅读的字面值
	 */
	public static String encodeHexString(byte[] bytes,boolean format) {
		return encodeHexString(bytes, 0, bytes.length,format);
	}
	/**
	 * 从指定位置开始，将数组转换为十六进制字符串，如：1 将返回01 （这是没有格式的输出）
	 */
	public static String encodeHexString(byte[] bytes, int start) {
		return encodeHexString(bytes, start, bytes.length-start,false);
	}
	/**
	 * 从指定位置开始，将数组转换为十六进制字符串，如：1 将返回01
	 * @param format 若为true，则将返回一个格式化的内容。每16个字节一行，行首为偏移量，每两个字节之间以空格分隔，行末带可供阅读的字面值
	 */
	public static String encodeHexString(byte[] bytes, int start, boolean format) {
		return encodeHexString(bytes, start, bytes.length-start,format);
	}

	/**
	 * 将数组转换为十六进制字符串，如：1 将返回01 （这是没有格式的输出）
	 */
	public static String encodeHexString(byte[] bytes, int start, int length) {
		return encodeHexString(bytes, start, length, false);
	}
	/**
	 * 将数组转换为十六进制字符串，如：1 将返回01
	 * 
	 * @param format 若为true，则将返回一个格式化的内容。每16个字节一行，行首为偏移量，每两个字节之间以空格分隔，行末带可供阅读的字面值
	 */
	public static String encodeHexString(byte[] bytes, int start, int length, boolean format) {
		// A zero or negative length returns an empty string before any buffer is made; start and
		// length must lie within bytes, or the array reads throw.
		if(length<=0) return "";
		char[] out = null;
		int prefixLength = sizeOf(length+start);
		// Example: start 0 and length 300 give an offset bound of 300, which needs 2 bytes, so
		// each line is 4+2+40+1+16+1 = 64 characters.
		int lineLength = prefixLength*2+2+40+1+16+1;// 偏移量 + ": " + 16字节的十六进制及分隔符 + ' ' + 16个字面值 + '\n'
		if(format){
			// (length+15)>>4 rounds up to whole lines; 20 bytes give 2 lines, with the last one
			// padded.
			out = new char[(((length+0xf) >> 4) * lineLength)];// 行数向上取整
		}else{
			out = new char[length << 1];
		}
		// 输出数组的下标
		int j = 0;
		int end = start+length;
		// 每次循环处理一行（16个字节）
		for (int i = start; i < end; i += 16) {
			if(format){
				j = toHex(i, prefixLength, out,j);//向out添加当前行的起始偏移量
				out[j++]=':';
				out[j++]=' ';
			}
			// Padding short final lines to full width makes each line exactly lineLength long, so
			// the buffer sized above is filled with no slack.
			for (int k = i; k < i + 16; k++) {
				// Masking with 0xF0 before the unsigned shift strips the sign extension of a
				// negative byte, so -1 yields "FF".
				if(k<end){
					// 高位
					out[j++] = DIGITS_UPPER[(0xF0 & bytes[k]) >>> 4];
					// 低位
					out[j++] = DIGITS_UPPER[0x0F & bytes[k]];
				}else if(format){
					// 最后一行不足16字节时补空格
					out[j++] = ' ';
					out[j++] = ' ';
				}
				//中间的分隔符
				if(format && k != i && (k-i)%2==1) out[j++] = ' ';
			}
			// 行末的字面值
			if(format) {
				out[j++] = ' ';
				for (int k = i; k < i + 16; k++) {
					if(k<end){
						// Only codes 32 to 126 show as themselves; control bytes and negative
						// bytes show as a dot.
						out[j++] = bytes[k] > 31 && bytes[k] < 127 ? (char)bytes[k] : '.';
					}else{
						out[j++] = ' ';
					}
				}
				out[j++] = '\n';
			}
		}
		return new String(out);
	}
	
	/**
	 * 返回i的字节长度
	 */
	private static int sizeOf(int i){
		// Counts the bytes needed to hold i, never fewer than 1: 0 and 255 give 1, 256 gives 2,
		// and any negative value gives 4.
		int s = 0;
		do {
			s++;
			i = i >>> 8;
		} while(i != 0);
		return s;
	}
	
	/**
	 * 将i的低size个字节以十六进制写入out，从start位置开始，返回写入后的下一个位置
	 * 
	 * @param i 待转换的数值
	 * @param size 输出的字节个数，每个字节对应两个字符
	 */
	private static int toHex(int i, int size, char[] out, int start) {
		// Fills two characters per byte from the right end, so the high byte comes first, and k
		// drops twice per pass. Example: i 0x1A2 with size 2 writes "01A2".
		for (int k = start + size * 2 - 1; k >= start; k--) {// 从右向左，每个字节对应两个字符
			out[k--] = DIGITS_UPPER[0x0F & i];// 低四位
			out[k] = DIGITS_UPPER[(0xF0 & i) >>> 4];// 高四位
			i = i >>> 8;// 移除八位
		}
		return start + size * 2;
	}
}

/*
 * Extends the commons-lang StringUtils with static string helpers: GBK byte length and bytes,
 * padding and cutting to a fixed width, trimming, first-line extraction, parsing a parameter
 * string into a map, camel-case conversion and replacement limited to a range. It also validates
 * identifiers by weighted checksums: a ten-character organization code, a 16- or 18-character card
 * number, and an 18-digit ID number, which is upgraded from 15 digits first when needed. The
 * String overloads of the checkers trim and length-check their input before passing bytes to the
 * byte[] overloads, which rely on that length. No mutable state is shared between calls.
 */
package com.ralbelix.commons.lang;

import java.io.UnsupportedEncodingException;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 字符串类的 常用工具方法
 */
public class StringUtils extends org.apache.commons.lang.StringUtils {

    /**
     * Used only by getBytes, to log a missing GBK charset.
     */
    private static final Logger LOG = LoggerFactory.getLogger(StringUtils.class);

    /**
     * LEFT_SPACE makes alignStr pad on the left, so the text ends up right-aligned; any other
     * value of direct pads on the right.
     */
    public static final int LEFT_SPACE = 0;
    public static final int RIGHT_SPACE = 1;

    /**
     * TRUNC_LEFT makes alignStr keep the rightmost len characters of an over-long string; any
     * other value keeps the leftmost.
     */
    public static final int TRUNC_LEFT = 0;
    public static final int TRUNC_RIGHT = 1;
    /**
     * 在页面上显示空缺状态, "--"
     */
    public static final String HTML_NULL_SHOW = "--";

    /**
     * 裁剪掉StringBuffer中后面的几个字符
     *
     * @param sb         StringBuffer
     * @param leftLength 裁剪长度
     * @return 裁剪后的StringBuffer
     */
    public static StringBuffer trim(StringBuffer sb, int leftLength) {

        // A null buffer, or one shorter than the cut, yields a fresh empty buffer rather than the
        // argument.
        if (sb == null || sb.length() < leftLength) {
            return new StringBuffer();
        }

        // Cuts the buffer in place, so the caller's buffer and the returned one are the same
        // object.
        sb.setLength(sb.length() - leftLength);

        return sb;
    }

    /**
     * 剪掉字符串左边的空格
     *
     * @param orin 原始字符串
     * @return 处理后的字符串
     */
    public static String leftTrim(String orin) {
        // stripStart with a null set strips every leading Character.isWhitespace char, not only
        // spaces; null input gives "".
        return (orin == null) ? "" : stripStart(orin, null);
    }

    /**
     * 剪掉字符串右边的空格
     *
     * @param orin 原始字符串
     * @return 处理后的字符串
     */
    public static String rightTrim(String orin) {
        return (orin == null) ? "" : stripEnd(orin, null);
    }

    /**
     * 剪掉字符串全部的空格
     *
     * @param orin 原始字符串
     * @return 处理后的字符串
     */
    public static String allTrim(String orin) {
        // Removes whitespace everywhere, including inside the text: " a b " becomes "ab".
        return (orin == null) ? "" : deleteWhitespace(orin);
    }

    /**
     * get rid of space at the beginning and end
     *
     * @param orin String
     * @return String
     */
    public static String trim(String orin) {
        // Null gives "", and trimToEmpty follows String.trim, dropping control characters at both
        // ends as well as spaces.
        return trimToEmpty(orin);
    }

    /**
     * 按照要求生成固定长度的字符串，其中空格使用指定字符填补。<br>
     * 根据参数要求，按照要求将字符串格式化成固定的长度
     *
     * @param str      原始字符串，若为null，则使用空字符串
     * @param len      输出字符串的长度
     * @param direct   对齐方向(左对齐：LEFT_SPACE /右对齐：RIGHT_SPACE)
     * @param truncWay 过长串的删减策略(从左侧删：TRUNCLEFT /从右侧删：TRUNCRIGHT)
     * @return 指定长度的字符串
     */
    public static String alignStr(String str, int len, int direct, int truncWay) {
        String notEmptyStr = (str == null) ? "" : str;

        // Pads first, then cuts, so the result is always exactly len characters when len is not
        // negative. Example: "abc", len 5, LEFT_SPACE gives "  abc"; "abcdef", len 4, TRUNC_LEFT
        // gives "cdef".
        notEmptyStr =
                (direct == LEFT_SPACE) ? org.apache.commons.lang.StringUtils.leftPad(notEmptyStr,
                        len) : org.apache.commons.lang.StringUtils.rightPad(notEmptyStr, len);

        return (truncWay == TRUNC_LEFT) ? org.apache.commons.lang.StringUtils.right(notEmptyStr,
                len) : org.apache.commons.lang.StringUtils.left(notEmptyStr, len);
    }

    /**
     * 按照要求生成固定长度的字符串，其中空格使用指定字符填补。<br>
     * 根据参数要求，按照要求将字符串格式化成固定的长度
     *
     * @param str      原始字符串，若为null，则使用空字符串
     * @param len      输出字符串的长度
     * @param direct   对齐方向(左对齐：LEFT_SPACE /右对齐：RIGHT_SPACE)
     * @param truncWay 过长串的删减策略(从左侧删：TRUNCLEFT /从右侧删：TRUNCRIGHT)
     * @param fixStr   用来填补空格的填充字符
     * @return 指定长度的字符串
     */
    public static String alignStr(String str, int len, int direct, int truncWay, char fixStr) {
        String notEmptyStr = (str == null) ? "" : str;

        // Same flow as the four-argument version, but pads with fixStr instead of spaces: "7", len
        // 3, LEFT_SPACE, '0' gives "007".
        notEmptyStr =
                (direct == LEFT_SPACE) ? org.apache.commons.lang.StringUtils.leftPad(notEmptyStr,
                        len, fixStr) : org.apache.commons.lang.StringUtils.rightPad(notEmptyStr,
                        len, fixStr);

        return (truncWay == TRUNC_LEFT) ? org.apache.commons.lang.StringUtils.right(notEmptyStr,
                len) : org.apache.commons.lang.StringUtils.left(notEmptyStr, len);
    }

    /**
     * 求字符串的字节长度.
     *
     * @param str 字符串
     * @return 字节长度
     */
    public static int length(String str) {
        if (str == null) {
            return 0;
        }
        try {
            // Decoding the GBK bytes as ISO-8859-1 gives one char per byte, so the length equals
            // the GBK byte count: "a中" gives 1 + 2 = 3. Returns -1 only if a charset is
            // unavailable.
            return new String(str.getBytes("GBK"), "8859_1").length();
        } catch (UnsupportedEncodingException e) {
            return -1;
        }
    }

    /**
     * 获取字符串的 Byte[].
     *
     * @param str 字符串
     * @return Byte[]
     */
    public static byte[] getBytes(String str) {
        // Null and empty input both return the shared empty array from ArrayUtils.
        if (str == null || str.length() == 0) {
            return ArrayUtils.EMPTY_BYTE_ARRAY;
        }
        try {
            return str.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            LOG.error("", e);
            return ArrayUtils.EMPTY_BYTE_ARRAY;
        }
    }

    /**
     * 验证机构代码
     *
     * @param orgCode 机构代码
     * @return true/false
     */
    public static boolean isValidOrgCode(String orgCode) {

        // trim turns null into "", so a null code fails the length test instead of throwing.
        orgCode = trim(orgCode);

        if (orgCode.length() != 10)
            return false;

        boolean valid = true;
        // Position 8 must be '-'; each other position must be an ASCII digit or letter of either
        // case. No checksum is computed here.
        for (int i = 0; valid && i < 10; i++) {
            char c = orgCode.charAt(i);
            if (i == 8) {
                if (c != '-')
                    valid = false;
            } else {
                if (c < '0')
                    valid = false;
                else if (c > '9' && c < 'A')
                    valid = false;
                else if (c > 'Z' && c < 'a')
                    valid = false;
                else if (c > 'z')
                    valid = false;
            }
        }
        return valid;
    }


    /**
     * 检查系统用组织机构证件号码是否合法
     *
     * @param orgCertCode 组织结构证件号码字符串
     * @return true/false
     */
    public static boolean checkORG(String orgCertCode) {

        // 空字符串或者没有10位,直接返回false
        orgCertCode = trim(orgCertCode);
        if (orgCertCode.length() != 10) {
            return false;
        }

        byte[] financecode = new byte[10];
        try {
            // ISO-8859-1 gives one byte per char, keeping the ten-byte layout the byte[] overload
            // indexes. Characters outside Latin-1 become '?' and then fail the letter or digit
            // checks.
            financecode = orgCertCode.getBytes("iso-8859-1");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return checkORG(financecode);

    }


    /**
     * 检查系统用组织机构证件号码是否合法
     *
     * @param financecode 组织结构证件号码
     * @return true/false
     */
    public static boolean checkORG(byte[] financecode) {
        // w[i]为加权因子
        int[] w_i = new int[8];
        // c[i]表示机构代码第i位
        int[] c_i = new int[8];
        // 总和
        int s = 0;
        // The bytes are decoded with the platform default charset only to compare against one
        // literal, which is rejected before any checksum work.
        String code = new String(financecode);
        if (code.equals("00000000-0")) {
            return false;
        }

        w_i[0] = 3;
        w_i[1] = 7;
        w_i[2] = 9;
        w_i[3] = 10;
        w_i[4] = 5;
        w_i[5] = 8;
        w_i[6] = 4;
        w_i[7] = 2;

        // Expects at least ten bytes; the separator must sit at index 8.
        if (financecode[8] != '-') {
            return false;
        }

        // /////////////////////判断是不是全部大写

        for (int i = 0; i < 10; i++) {
            // Any lowercase ASCII byte rejects the whole code, so unlike isValidOrgCode only
            // uppercase letters pass.
            int c = financecode[i];
            if ((c <= 122) && (c >= 97)) {
                return false;
            }
        }
        // ////////////////////////大写验证通过了

        byte fir_value = financecode[0];
        byte sec_value = financecode[1];

        // 第1位只可能是字母和数字
        if ((fir_value >= 'A') && (fir_value <= 'Z')) {
            // Adding 32 and subtracting 87 equals subtracting 55, which maps 'A' to 10 and 'Z' to
            // 35, the same mapping used for the second position.
            c_i[0] = fir_value + 32 - 87;
        } else if ((fir_value >= '0') && (fir_value <= '9')) {
            c_i[0] = fir_value - '0';
        } else {
            return false;
        }

        s = s + w_i[0] * c_i[0];

        // 第2位也只可能是字母和数字

        if ((sec_value >= 'A') && (sec_value <= 'Z')) {
            c_i[1] = (sec_value - 'A') + 10;
        } else if ((sec_value >= '0') && (sec_value <= '9')) {
            c_i[1] = sec_value - '0';
        } else {
            return false;
        }

        s = s + w_i[1] * c_i[1];

        // 第3到第8，只可能是数字
        for (int j = 2; j < 8; j++) {
            // Positions 2 to 7 must be digits; index 8 is the separator and index 9 is the check
            // character.
            if ((financecode[j] >= '0') && (financecode[j] <= '9')) {
                c_i[j] = financecode[j] - '0';
                s = s + w_i[j] * c_i[j];

            } else {
                return false;
            }
        }

        // 计算出最后一个校验码
        int c = 11 - s % 11;
        // 如果计算出来的校验码是10，用X代替；是11，用0代替
        if (( financecode[9] == 'X') && (c == 10) || (c == 11 && financecode[9]=='0') ||  (c == (financecode[9] - '0'))) {
            // c = 11 - s % 11 lies in 1 to 11: 10 requires 'X', 11 requires '0', and otherwise the
            // digit must equal c. Example: "12345678" gives s = 201, 201 % 11 = 3, c = 8, so
            // "12345678-8" passes.
            return true;
        }
        return false;
    }

    //贷记卡号校验
    public static boolean checkDKK(String lnCardNo) {

        lnCardNo = trim(lnCardNo);
        // The first trim already made null "" and removed the ends; only lengths 16 and 18 pass.
        if(lnCardNo.trim().length() != 16 && lnCardNo.trim().length() != 18) {
            return false;
        }
        // For 18 characters only the first 16 are checked; the last two are ignored.
        lnCardNo = lnCardNo.substring(0, 16);

        byte[] financecode = new byte[16];
        try {
            financecode = lnCardNo.getBytes("iso-8859-1");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return checkDKK(financecode);
    }

    /**
     * Expects at least 16 bytes: 14 letters or digits followed by two check bytes.
     */
    public static boolean checkDKK(byte[] financecode) {
        //权重
        int[] weightValue = new int[14];

        int[] checkValue = new int[14];
        int totalValue = 0;
        int c = 0;

        weightValue[0] = 1;
        weightValue[1] = 3;
        weightValue[2] = 5;
        weightValue[3] = 7;
        weightValue[4] = 11;
        weightValue[5] = 2;
        weightValue[6] = 13;
        weightValue[7] = 1;
        weightValue[8] = 1;
        weightValue[9] = 17;
        weightValue[10] = 19;
        weightValue[11] = 97;
        weightValue[12] = 23;
        weightValue[13] = 29;

        for (int j = 0; j < 14; j++) {
            if ((financecode[j] >= 'A') && (financecode[j] <= 'Z')) {

                // Letters map as in checkORG, 'A' to 10; lowercase letters and other bytes reject.
                checkValue[j] = (financecode[j] - 'A') + 10;
            } else if ((financecode[j] >= '0') && (financecode[j] <= '9')) {
                checkValue[j] = financecode[j] - '0';

            } else {
                return false;
            }
            totalValue = totalValue + weightValue[j] * checkValue[j];
        }
        // c lies in 1 to 97. Example: "10000000000000" gives total 1, c = 2, so the card must end
        // in "02".
        c = 1 + totalValue % 97;
        // The last two bytes are read as a two-digit number without checking that they are digits.
        int val = (financecode[14] - '0') * 10  + (financecode[15] - '0');
        if(val == c) {
            return true;
        }
        return false;
    }

/**
 * function: 升级被升级身份验证号码的位数
 * params: certNo:被升级的15位身份证号码
 * return: String
 */
    public static String upgradeCertNo( String certNo )
    {
        // Expects at least 15 characters. If any of the first 15 is not a digit, the input is
        // returned unchanged, which later fails the 18-length test in ChkCertIdCard.
        char[] certNoArray =  certNo.toCharArray();
        //查看一下用户的是不是可以升级，就看输入的那15位是不是都是数字
        for ( int i = 0; i < 15; i++ )
        {
            if ( certNoArray[i] > '9' || certNoArray[i] < '0' )
                return certNo;
        }
        // Inserts the century "19" after the sixth character, so 15 digits become 17.
        certNo = certNo.substring( 0, 6 ) + "19" + certNo.substring( 6 );
        int[] certNo17 = new int[17];
        //初始化一个17位的数组
        for ( int i = 0; i < 17; i++ )
        {
            certNo17[i] = Integer.parseInt( certNo.substring( i, i + 1 ) );
        }
        //Q(i)的数组
        int[] element = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
        int sum =0;
        for ( int i = 0; i < 17; i++ )
        {
            sum+=  certNo17[i] * element[i];
        }

        // The remainder 0 to 10 indexes allNo. Example: "123456789012345" becomes
        // "12345619789012345", the sum is 349, 349 % 11 = 8, giving "123456197890123454".
        int modValue = sum % 11;
        //因为上面是从第1位开始计算的，所以数组从0开始
        String[] allNo = { "1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2" };
        String validateNo = allNo[modValue];
        certNo += validateNo;
        return certNo;
    }
    /**
 * function: 身份证号码验证,包括出生日期和校验位
 * params: cardNo:要验证的身份证号码
 * return: boolean
 */
    public static boolean ChkCertIdCard( String cardNo )
    {
        // Throws on null input, since cardNo is trimmed without a null check.
        GregorianCalendar gCalendar = new GregorianCalendar();
        String newCert = cardNo.trim();
        //首先判断一下输入的身份证是不是15位，如果是15位，就给他升级一下
        if ( cardNo.trim().length() == 15 )
        {
            // A 15-digit number is upgraded to 18 before validation, so both lengths are checked
            // the same way.
            newCert = upgradeCertNo( cardNo.trim() );

        }
        String year = "";
        String month = "";
        String day = "";
        //当前的年份
        String currentYear = Integer.toString(gCalendar.get(GregorianCalendar.YEAR));
        //验证长度为18位
        if ( newCert.trim().length() != 18 )
        {
            return false;
        }

        if ( newCert.length() == 18 )
        {
            //判断一下输入的除了最后一位之外是不是数字，如果都是数字，就进行下一步的判断
            for ( int i = 0; i < newCert.length() - 1; i++ )
            {
                // The first 17 characters must be digits; the check character is tested last.
                if (newCert.charAt(i) > '9' || newCert.charAt(i) < '0' )
                    return false;
            }
            //获取到升级之后的年份
            year  = newCert.substring( 6, 10 );
            month = newCert.substring( 10, 12 );
            day   = newCert.substring( 12, 14 );
            //身份证的年份不隶属于1900-现在
            if ( year.compareTo( "1900" ) <= 0 || year.compareTo( currentYear ) > 0 )
            {
                return false;
            }
            else
            {
                //首先判断一下月份是否正确,是不是1-12月
                if ( !checkMonthAndDay( year, month, day ) )
                {
                    return false;
                }
                //开始对身份证的 倒数第一位进行验证.
                //Wi的数组
                int[] Wi = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
                char []ai = newCert.toCharArray();
                int sum =0;
                //因为上面是从第1位开始计算的，所以数组从0开始
                String[] lastCode = { "1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2" };
                for ( int i = 0; i < 17; i++ )
                {
                    // The weights and check table match upgradeCertNo, so an upgraded 15-digit
                    // number always passes this step.
                    sum +=  ( ai[i]-'0' ) * Wi[i];
                }
                // 校验位为X时也接受小写x
                if ( newCert.substring( 17 ).equalsIgnoreCase( lastCode[sum % 11] ) )
                    return true;
                else
                    return false;

            }
        }
        return true;
    }

    /**
 * function: 判断一下月份和日期是否合法
 * params: year:要判断日期的年,month:要判断日期月,day:要判断日期的天
 * return: boolean
 */
    private static boolean checkMonthAndDay( String year, String month, String day  )
    {
        GregorianCalendar gCalendar = new GregorianCalendar();
//         是小月的月份
        String[] smallM = {"04", "06", "09", "11"};
        // Month and day are two-digit strings from an all-digit number, so string comparison
        // matches numeric order.
        if ( month.compareTo( "01" ) < 0 || month.compareTo( "12" )  > 0 )
        {
            return false;
        }
        if ( day.compareTo( "01" )   < 0 || day.compareTo( "31" )    > 0 )
        {
            return false;
        }
        else
        {
            //是2月的话，只有28天和29天
            if ( !month.equals( "02" ) )
            {
                for ( int i = 0; i < smallM.length; i++ )
                {
                    // April, June, September and November allow at most day 30; the other months
                    // keep the 31 limit checked above.
                    if ( month.equals( smallM[i] ) && day.compareTo( "30" ) > 0)
                    {
                       return false;
                    }
                }
            }
            else
            {
                //判断一下是不是闰年
                if ( gCalendar.isLeapYear(Integer.parseInt( year )) )
                {
                    if ( day.compareTo( "29" ) > 0 )
                        return false;
                }
                else if ( day.compareTo( "28" ) > 0 )
                {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 获取首行字符串
     * @param str String
     * @return String
     */
    public static String firstLine(String str) {
        // Trims first, so leading blank lines are removed and cannot yield an empty first line.
        String trimedStr = trimToEmpty(str);
        int lfIdx = trimedStr.indexOf('\n');
        int crIdx = trimedStr.indexOf('\r');

        // min picks the earlier break when both exist; when one is -1, max picks the one found.
        // Example: "ab\r\ncd" gives 2, "ab\ncd" gives min -1, then max 2, both returning "ab".
        int idx = Math.min(lfIdx, crIdx);
        if (idx == -1) {
            idx = Math.max(lfIdx, crIdx);
        }
        if (idx == -1) {
            return trimedStr;
        }
        return left(trimedStr, idx);
    }

    /**
     * 按照某种切割策略进行切割
     *
     * @param parameters
     * @return
     */
    public static Map<String, String> splitParameter(String parameters) {
         return splitParameter(parameters, '|', '=');
    }

    /**
     * 按照某种切割策略进行切割
     *
     * @param parameters
     * @param parameterSplitChar 参数和参数之间的切割符，默认为“|”
     * @param parameterChar 参数名和参数值的切割符，默认为“=”
     * @return
     */
    public static Map<String, String> splitParameter(String parameters, char parameterSplitChar, char parameterChar) {
        String parameterStr = trimToEmpty(parameters);
        // splitPreserveAllTokens keeps empty tokens; an empty token splits to an empty array and
        // is skipped below. Empty or null input gives an empty map.
        String[] parameterArray = splitPreserveAllTokens(parameterStr, parameterSplitChar);
        Map<String, String> parameterMap = new HashMap<>();
        // Walks backward so that, for a repeated name, the first occurrence is put last and wins:
        // "a=1|b|a=2" gives {a=1, b=""}.
        for (int i = parameterArray.length - 1; i >= 0; i--) {
            String[] contentList = splitPreserveAllTokens(trimToEmpty(parameterArray[i]), parameterChar);
            if (contentList.length == 1) {
                parameterMap.put(contentList[0], "");
            } else if (contentList.length >= 2) {
                // Only the text before the second separator is kept: "x=1=2" maps x to "1". "=5"
                // maps the empty name to "5".
                parameterMap.put(contentList[0], contentList[1]);
            }
        }
        return parameterMap;
    }

    /**
     * 根据符号进行切割
     *
     * @param str
     * @return
     */
    public static String toCamel(String str){
        return toCamel(str,'_');
    }

    /**
     * 根据减号进行切割
     *
     * @param str
     * @return
     */
    public static String toCamelByMinus(String str){
        return toCamel(str,'-');
    }
    /**
     * 骆驼命名法
     * @param str
     * @param delimitor 切分符合
     * @return
     */
    public static String toCamel(String str,char delimitor){
        // Null and empty strings are returned as they are.
        if(isEmpty(str))
            return str;
        StringBuffer sf=new StringBuffer(str.length());
        boolean find=false;
        for (char c : str.toCharArray()) {
            // Every delimiter is dropped, and the next non-delimiter char is uppercased; other
            // chars keep their case. "user_name" becomes "userName", "a__b" becomes "aB" and "_a"
            // becomes "A".
            if(c==delimitor){
                find=true;
                continue;
            }
            sf.append(find?Character.toUpperCase(c):c);
            find=false;
        }
        return sf.toString();
    }

    /**
     * 替换start之后的部分字符串
     * @param text
     * @param searchStr
     * @param replacedStr
     * @param start
     * @return
     */
    public static String replaceAfter(String text,String searchStr,String replacedStr,int start){
        // Text before start is kept as is. A match that spans start is not replaced, because the
        // text is cut there first.
        return substring(text,0,start)+replace(substring(text, start),searchStr,replacedStr);
    }

    /**
     * 替换start之前的部分字符串
     * @param text
     * @param searchStr
     * @param replacedStr
     * @param start
     * @return
     */
    public static String replaceBefore(String text,String searchStr,String replacedStr,int start){
        // Only matches lying wholly before start are replaced.
        return replace(substring(text, 0, start),searchStr,replacedStr)+substring(text,start);
    }

    /**
     * 替换start到end之前的部分字符串
     * @param text
     * @param searchStr
     * @param replacedStr
     * @param start
     * @param end
     * @return
     */
    public static String replace(String text,String searchStr,String replacedStr,int start,int end){
        // Replaces only inside [start, end): replace("aaaa", "a", "b", 1, 3) gives "abba". The
        // commons substring clamps indexes and counts negative ones from the end.
        return substring(text, 0, start)+replace(substring(text,start, end),searchStr,replacedStr)+substring(text,end);
    }

    /**
     * 根据输入的代码，返回代码描述
     *
     * @param code 输入代码
     *
     * @return String 返回的代码描述
     */
    public static String getConstantName(final String code) {
        // Returns null for every code.
        return null;
    }
    /**
     * 根据输入的代码，返回性质描述
     * 
     * @param code
     *            输入代码
     * 
     * @return String 返回的代码描述
     */
    public static String getNatureName(final String code) {
        // Returns null for every code.
        return null;
    }

    /**
     * 根据输入的代码，返回类别描述
     *
     * @param code 输入代码
     *
     * @return String 返回的代码描述
     */
    public static String getClassName(final String code) {
        // Returns null for every code.
        return null;
    }
}

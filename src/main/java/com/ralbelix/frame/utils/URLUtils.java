/*
 * String helpers for URLs: strip the query part, parse it into an ordered map, and build a query
 * string from a map. Neither direction does any percent-encoding or decoding.
 */
package com.ralbelix.frame.utils;

import com.ralbelix.commons.lang.StringUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class URLUtils {

	
	private static final Logger LOG = LoggerFactory.getLogger(URLUtils.class);

	private URLUtils(){}
	
	/**
	 * 返回除参数字符串外的url
	 */
	public static String getRequestURL(String url){
		if(StringUtils.isEmpty(url)) return "";
		int qPosition = url.indexOf('?');
		// A '?' at index 0 also returns the whole url, so "?a=1" comes back unchanged.
		if (qPosition <= 0)
			return url;
		return url.substring(0, qPosition);
		
	}
	/**
	 * 返回url中查询字符串的参数，没有'='的参数其值为空字符串
	 */
	public static final Map<String, String> getParameters(String url){
		// LinkedHashMap keeps parameter order; a repeated key keeps its first position but takes
		// its last value.
		Map<String, String> params = new LinkedHashMap<String, String>();
		int qPosition = url.indexOf('?');
		if (qPosition < 0)
			return params;
		if (qPosition == url.length() - 1)
			return params;
		String qString = url.substring(qPosition + 1);
		// Example: "p?a=1=2&b&=x" gives {a="1=2", b=""}, and "=x" is dropped with a warning.
		// "a&&b" leaves an empty piece, which is stored under the empty key.
		for (String param : qString.split("\\&")) {
			int ePosition = param.indexOf("=");
			if (ePosition < 0){
				params.put(param, "");
			}
			else if (ePosition == 0){
				if(LOG.isWarnEnabled())
					LOG.warn("ignore uncorrect param [{}]",param);
			}
			else
				params.put(param.substring(0, ePosition),
						param.substring(ePosition + 1));
		}
		return params;
	}
	
	/**
	 * 将参数转换为查询字符串，参数key及其值之间、两个不同key对应的参数对之间使用连接符进行连接
	 * 示例：key1=value1&key2=value2&key3=value3
	 * @param params 参数集合
	 */
	public static final <T> String toQueryString(Map<String,T> params){
		if(params == null){
			return "";
		}
		StringBuffer sf = new StringBuffer(50);
		for(Map.Entry<String,T> item : params.entrySet()){
			if(StringUtils.isEmpty(item.getKey())){
				LOG.warn("ignore empyt query param, corresponding value is [{}]",item.getValue() == null?"":item.getValue().toString());
				continue;
			}
			String val;
			if(item.getValue() == null){
				val="";
			}else if(item.getValue() instanceof String){
				val = (String)item.getValue();
			}else {
				val = String.valueOf(item.getValue());
			}
			sf.append(item.getKey()).append("=").append(val).append("&");
		}
		if(sf.length()>0){
			// Drops the trailing '&' left by the loop, while an empty or fully skipped map yields
			// "". Example: {a=1, b=null} gives "a=1&b=".
			sf.setLength(sf.length()-1);
		}
		return sf.toString();
	}
}

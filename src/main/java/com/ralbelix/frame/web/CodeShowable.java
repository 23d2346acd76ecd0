package com.ralbelix.frame.web;

/**
 * 编码显示接口
 */
public interface CodeShowable {
    /**
     * 翻译编码
     *
     * @param typedCode 类型标识编码
     * @param code      编码
     * @return 翻译
     */
    String translateCode(String typedCode, String code);

    /**
     * 获取翻译后的对象
     *
     * @param typedCode 类型标识编码
     * @param code      编码
     * @return 翻译后的对象
     */
    Object acquireTranslatedObject(String typedCode, String code);

    /**
     * 是否支持该种类型编码
     *
     * @param typedCode 类型标识编码
     * @return 是否
     */
    boolean isSupportCodeType(String typedCode);


}

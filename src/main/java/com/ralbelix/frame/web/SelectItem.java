package com.ralbelix.frame.web;

/**
 * select中option的项
 */
public interface SelectItem {
    /**
     * 获取option的item名
     *
     * @return item名
     */
    String getName();

    /**
     * 获取option name后的属性编码
     *
     * @return value
     */
    String getValue();

    /**
     * 是否默认就选中该option
     *
     * @return 是否默认选中
     */
    boolean isDefaultSelected();
}

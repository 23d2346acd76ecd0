package com.ralbelix.frame.web;

import java.util.List;

/**
 * 可选取接口
 */
public interface Selectable {
    /**
     * 查找可选取项
     *
     * @param typedCode 内容类型编码
     * @param code      系统编码
     * @return 可选取项
     */
    List<? extends SelectItem> findSelectItems(String typedCode, String code);
}

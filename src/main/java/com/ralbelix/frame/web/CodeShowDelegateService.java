/*
 * Translates a typed code into display text by handing it to the first CodeShowable bean that
 * supports the type, or returning a placeholder when none does; the beans are looked up on the
 * first call and kept in a field.
 */
package com.ralbelix.frame.web;

import com.ralbelix.commons.lang.StringUtils;
import com.ralbelix.frame.spring.SprintBeanUtil;

import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 编码显示代理服务
 */
public class CodeShowDelegateService {
    private final static Logger LOG = LoggerFactory.getLogger(CodeShowDelegateService.class);

    /**
     * 展现编码服务
     */
    private Collection<CodeShowable> services;

    /**
     * 翻译编码
     *
     * @param typedCode 类型标识编码
     * @param code      编码
     * @return 翻译
     */
    public String translate(String typedCode, String code) {
        if (services == null) {
            this.services = SprintBeanUtil.getBeansOfType(CodeShowable.class).values();
        }
        // The first supporting service wins, in the collection's iteration order.
        for (CodeShowable service : this.services) {
            if (service.isSupportCodeType(typedCode)) {
                return service.translateCode(typedCode, code);
            }
        }
        LOG.warn("no service unsupported typed code [{}]", typedCode);
        // Unsupported types yield the placeholder instead of null.
        return StringUtils.HTML_NULL_SHOW;
    }

}

/*
 * Turns key/value pairs into Variable objects for one execution by looking up the
 * "variableBuilder" Spring bean and trying its type mappings in list order. The first mapping
 * whose matcher accepts the pair supplies the Variable class to instantiate and the converter to
 * attach. build returns null when no mapping fits, and buildAll leaves those pairs out of its
 * result.
 */
package com.ralbelix.frame.bpm.type;

import com.ralbelix.frame.grails.SpringBeanUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jbpm.pvm.internal.type.Type;
import org.jbpm.pvm.internal.type.TypeMapping;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 任务进程变量工厂类，用于构造进程变量，可以根据优先级进行处理。 根据 SpringBean的key值，查询
 * applicationContext.xml 文件中 VariableBuilder bean的定义，
 * 并根据其的所有的TypeMapping的Matcher.matches()方法，构建符合条件的进程变量类型，并返回第一个可用的。
 */
public class VariableBuilder {

    private static final Logger LOG = LoggerFactory.getLogger(VariableBuilder.class);

    /**
     * The name is static, so every build call looks up the same bean.
     */
    protected static String typesBeanName = "variableBuilder";

    protected List<TypeMapping> typeMappings;

    public List<TypeMapping> getTypeMappings() {
        return typeMappings;
    }

    public void setTypeMappings(List<TypeMapping> typeMappings) {
        this.typeMappings = typeMappings;
    }

    /**
     * 构建一个进程变量
     * 
     * @param key
     * @param value
     * @return
     */
    public static Variable build(String key, Object value, String executionId) {
        // The bean is fetched on each call, and the cast fails with a ClassCastException if the
        // bean is not a VariableBuilder.
        VariableBuilder variableBuilder = (VariableBuilder) SpringBeanUtils.getBean(typesBeanName);
        List<TypeMapping> types = variableBuilder.getTypeMappings();
        // A bean without typeMappings cannot build anything, so this case is raised as an
        // exception rather than returned as null.
        if (types == null) {
            throw new UnsupportedOperationException("SpringBean [" + typesBeanName + "] 未定义，不支持创建Variable操作");
        }
        for (TypeMapping typeMapping : types) {
            if (typeMapping.getMatcher().matches(key, value)) {
                Type type = typeMapping.getType();
                try {
                    // If instantiation or a setter throws, the error is logged and the loop goes
                    // on, so a later matching mapping can still produce the variable.
                    Variable variable = (Variable) type.getVariableClass().newInstance();
                    variable.setConverter(type.getConverter());
                    variable.setKey(key);
                    variable.setValue(value);
                    variable.setExecutionId(executionId);
                    return variable;
                } catch (Exception e) {
                    LOG.error("创建变量实例发生异常", e);
                }
            }
        }
        LOG.error("对于[{}][{}]来说，没有合适的变量类型", key, value);
        // Reached when no matcher accepts the pair or every matching mapping failed to build.
        return null;
    }

    /**
     * 构建一些进程变量
     * 
     * @param variables
     * @return
     */
    public static List<Variable> buildAll(Map<String, Object> variables, String executionId) {
        List<Variable> newVariables = new ArrayList<Variable>();
        // Entries are handled in the map's iteration order; e.g. {a:1, b:x} where only a matches
        // yields a one-element list.
        for (Map.Entry<String, Object> entry : variables.entrySet()) {
            Variable created = build(entry.getKey(), entry.getValue(), executionId);
            if (created == null) {
                LOG.debug("不能创建 [{}] 的 Variable ，忽略", entry.getKey());
                continue;
            }
            newVariables.add(created);
        }
        return newVariables;
    }
}

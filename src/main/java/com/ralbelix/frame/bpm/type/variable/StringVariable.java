/*
 * Task variable that stores a String and keeps the same string in the inherited textValue.
 */
package com.ralbelix.frame.bpm.type.variable;

import com.ralbelix.frame.bpm.type.Variable;

/**
 * 字符串类型任务变量类
 * 
 */
public class StringVariable extends Variable {
    private static final long serialVersionUID = 1L;
    protected String string = null;

    @Override
    public boolean isStorable(Object value) {
        if (value == null) {
            return true;
        }
        // Null and any String are accepted; every other type is refused.
        if (String.class == value.getClass()) {
            return true;
        }
        return false;
    }

    @Override
    public Object getObject() {
        return string;
    }

    @Override
    public void setObject(Object value) {
        this.string = (String) value;
        if (value != null) {
            // After this call, textValue and string always refer to the same value, including
            // null.
            textValue = string;
        } else {
            textValue = null;
        }
    }
}

/*
 * Task variable that stores a Double in field d and mirrors it as text in the inherited textValue.
 */
package com.ralbelix.frame.bpm.type.variable;

import com.ralbelix.frame.bpm.type.Variable;

/**
 * Double类型任务变量类
 * 
 */

public class DoubleVariable extends Variable {
    private static final long serialVersionUID = 1L;
    // field name is referenced by the persistence mapping
    protected Double d = null;

    @Override
    public boolean isStorable(Object value) {
        if (value == null) {
            return true;
        }
        // The class must match exactly, so a Float or Integer is refused rather than widened.
        if (Double.class == value.getClass()) {
            return true;
        }
        return false;
    }

    @Override
    public Object getObject() {
        return d;
    }

    @Override
    public void setObject(Object value) {
        // Any non-Double value fails this cast. For example, 2.5 sets d to 2.5 and textValue to
        // "2.5", while null clears both.
        this.d = (Double) value;
        if (value != null) {
            textValue = value.toString();
        } else {
            textValue = null;
        }
    }
}

/*
 * Task variable that stores a Long in field l and mirrors it as text in the inherited textValue.
 */
package com.ralbelix.frame.bpm.type.variable;

import com.ralbelix.frame.bpm.type.Variable;

/**
 * Long类型任务变量类
 * 
 */

public class LongVariable extends Variable {
    private static final long serialVersionUID = 1L;
    // field name is referenced by the persistence mapping
    protected Long l = null;

    @Override
    public boolean isStorable(Object value) {
        if (value == null) {
            return true;
        }
        // The class must match exactly, so an Integer or Short is refused rather than widened.
        if (Long.class == value.getClass()) {
            return true;
        }
        return false;
    }

    @Override
    public Object getObject() {
        return l;
    }

    @Override
    public void setObject(Object value) {
        // Any non-Long value fails this cast. For example, 42L sets l to 42 and textValue to "42",
        // while null clears both.
        this.l = (Long) value;
        if (value != null) {
            textValue = value.toString();
        } else {
            textValue = null;
        }
    }
}

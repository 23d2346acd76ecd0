/*
 * Abstract base for a stored execution variable that also carries its key, owning execution id and
 * a text form. Subclasses decide what they can store and hold the raw value, while this class
 * passes values through an optional jBPM Converter on the way in and out. textValue has no setter
 * here, so only subclasses or this package can fill it.
 */
package com.ralbelix.frame.bpm.type;

import java.io.Serializable;

import org.jbpm.pvm.internal.type.Converter;

/**
 * 任务变量基类：保存执行的变量，值由子类的 setObject 保存，有转换器时先转换。
 */
public abstract class Variable implements Serializable {

    private static final long serialVersionUID = 1L;

    protected String key;

    protected String executionId;

    protected String textValue;

    protected Converter converter;

    public abstract boolean isStorable(Object value);

    public abstract Object getObject();

    public abstract void setObject(Object value);

    public void setValue(Object value) {
        // The stored form is the converted one, so getObject returns, for example, bytes while
        // getValue reverts them to the original object.
        setObject(converter == null ? value : converter.convert(value));
    }

    public Object getValue() {
        return converter == null ? getObject() : converter.revert(getObject());
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getExecutionId() {
        return executionId;
    }

    public void setExecutionId(String executionId) {
        this.executionId = executionId;
    }

    public String getTextValue() {
        return textValue;
    }

    public Converter getConverter() {
        return converter;
    }

    public void setConverter(Converter converter) {
        this.converter = converter;
    }
}

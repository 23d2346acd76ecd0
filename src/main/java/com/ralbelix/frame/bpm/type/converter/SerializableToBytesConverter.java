/*
 * Adds nothing to SerializableToTypesConverter beyond a serialVersionUID, so all conversion
 * behaviour comes from that parent.
 */
package com.ralbelix.frame.bpm.type.converter;

import com.ralbelix.commons.converter.SerializableToTypesConverter;

/**
 * 任务变量数据类型转换类. 基于Bytes保存数据库VAR_TEXT_
 * 
 */

public class SerializableToBytesConverter extends SerializableToTypesConverter {

    private static final long serialVersionUID = 1L;

}

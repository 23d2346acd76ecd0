/*
 * Turns a JSON object of field settings into the text of CodeGen annotation members for generated
 * source. fromJsonObj parses the input and adds outer braces when they are missing. toCodeGenStr
 * writes only the keys that are present, in a fixed order: quoted string members, boolean flags,
 * renderType as an enum constant, then one nested @Render block for each render key. Parsing back
 * into a CodeGen instance is not supported.
 */
package com.ralbelix.frame.codegen.annotation;

import com.ralbelix.commons.lang.StringUtils;

import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JsonUtil {
	private static final Logger LOG = LoggerFactory.getLogger(JsonUtil.class);
	public static CodeGen toCodeGen(String fromJson) {
		throw new UnsupportedOperationException("暂不支持此操作");
	}

	public static String toCodeGenStr(String fromJson) {
		return toCodeGenStr(fromJsonObj(fromJson));

	}

	public static String toCodeGenStr(JSONObject jsonObj) {
		StringBuffer sb = new StringBuffer(100);
		String name = null;
		CodeGen.Props[] basicProps = {CodeGen.Props.codeType,CodeGen.Props.name,CodeGen.Props.autoSetType,CodeGen.Props.autoUpdateType,CodeGen.Props.autoValue,CodeGen.Props.belongsTo};
		for (CodeGen.Props p:basicProps) {
			name = p.name();
			if (jsonObj.containsKey(name))
				sb.append(name + " = \"" + jsonObj.get(name) + "\",");
		}
		CodeGen.Props[] flagProps = {CodeGen.Props.nullable,CodeGen.Props.render};
		for (CodeGen.Props p:flagProps) {
			name = p.name();
			if (jsonObj.containsKey(name))
				sb.append(name + " = " + jsonObj.getBoolean(name) + ",");
		}
		
		name = CodeGen.Props.renderType.name();
		if (jsonObj.containsKey(name)){
			try {
				// The value is upper-cased before lookup, so "show" becomes RenderType.SHOW. An
				// unknown value is logged and left out, and the rest of the string is still built.
				sb.append(name + " = RenderType." + Render.RenderType.valueOf(jsonObj.get(name).toString().toUpperCase()) + ",");
			} catch (IllegalArgumentException e){
				LOG.error("renderType [" + jsonObj.get(name) + "] is not valid RenderType");
			}
		}
			
		CodeGen.Props[] renderProps = {CodeGen.Props.create,CodeGen.Props.show,CodeGen.Props.edit,CodeGen.Props.list,CodeGen.Props.query};
		for (CodeGen.Props p:renderProps) {
			name = p.name();
			if (jsonObj.containsKey(name)) {
				sb.append(name + " = @Render(");
				JSONObject render = jsonObj.getJSONObject(name);
				// The variable name is reused for the inner keys. The outer loop sets it again
				// from p on each pass.
				name = "render";
				if (render.containsKey(name)){
					sb.append(name + " = " + render.getBoolean(name) + ",");
				}
				name = "nullable";
				if (render.containsKey(name)){
					sb.append(name + " = " + render.getBoolean(name) + ",");
				}
				name = "renderType";
				if (render.containsKey(name)){
					try {
						sb.append(name + " = RenderType." + Render.RenderType.valueOf(render.get(name).toString().toUpperCase()) + ",");
					} catch (IllegalArgumentException e){
						LOG.error("renderType [" + render.get(name) + "] is not valid RenderType");
					}
				}
				// Trims the comma after the last inner member. An empty nested object yields
				// @Render().
				removeLastComma(sb);
				sb.append("),");
			}
		}
		
		
		
		removeLastComma(sb);
		return sb.toString();
	}
	
	public static JSONObject fromJsonObj(String jsonStr) {
		jsonStr = StringUtils.stripToEmpty(jsonStr);
		// Lets callers pass bare members: "name:'x'" is parsed as "{name:'x'}".
		if (!jsonStr.startsWith("{") || !jsonStr.endsWith("}")){
			return JSONObject.fromObject("{" + jsonStr + "}");
		}
		return JSONObject.fromObject(jsonStr);
		
	}
	
	private static void removeLastComma(StringBuffer sb){
		if (sb.length() > 0 && sb.charAt(sb.length()-1) == ',')
			sb.setLength(sb.length()-1);
	}
	
}

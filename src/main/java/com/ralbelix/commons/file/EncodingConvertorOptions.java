package com.ralbelix.commons.file;

/**
 * Each constant name is used as the commons-cli option name through toString().
 */
enum EncodingConvertorOptions{

	s, //要转换的路径, required:true
	r, //递归, required:false
	h, //是否处理隐藏文件, required:false
	sp, //子目录匹配模式
	fp, //文件匹配模式
	se, //源文件编码格式required:true
	te; //目标编码格式required:true
}

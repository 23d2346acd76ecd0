/*
 * Command-line tool that re-encodes matching files under a directory from one character encoding
 * to another. main registers the options, parses the arguments and asks for a Y/N confirmation on
 * standard input. It then calls converter, which walks the directory, recursing into
 * subdirectories whose names match a pattern when asked, and hands each matching file to
 * convertFile. convertFile writes the re-encoded text to a side file and swaps it in, recording
 * each replaced name in the shared static convertFiles list that main logs at the end.
 */
package com.ralbelix.commons.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.commons.cli.PosixParser;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 该工具的作用是将指定文件的字符编码转化成指定的格式。 有以下几个参数: -s,//要转换编码的目录 -r,//递归 -h,//包含隐藏文件 -sp,//目录匹配模式，java正则表达式
 * -fp,//文件匹配模式，java正则表达式 -se,//源文件编码格式 -te,//要转到的编码格式
 * 
 */
public class FileEncodingConvertor {

	private static final Logger LOG = LoggerFactory
			.getLogger(FileEncodingConvertor.class);
	private static Options options;
	/**
	 * Shared across calls and never cleared here, so converter run twice in one JVM lists names
	 * from both runs.
	 */
	private static List<String> convertFiles = new ArrayList<String>();

	public static void main(String[] args) {
		initOptions();

		CommandLineParser parser = new PosixParser();
		CommandLine cl = null;
		try {
			// A missing required option (-s, -se or -te) or a malformed argument lands in the
			// catch, which prints usage and returns without touching any file.
			cl = parser.parse(options, args);
		} catch (ParseException e) {
			System.out.println(e.getMessage());
			HelpFormatter formatter = new HelpFormatter();
			formatter.printHelp("java -jar fcc.jar", options);
			return;
		}

		String sourceDir = cl.getOptionValue(
				EncodingConvertorOptions.s.toString(), ".");// 要转换编码的目录
		boolean subFolder = cl
				.hasOption(EncodingConvertorOptions.r.toString());// 递归
		boolean hidden = cl.hasOption(EncodingConvertorOptions.h.toString());// 是否包含隐藏文件
		// Both patterns default to .*, which matches every name.
		Pattern folderPattern = Pattern
				.compile(cl.getOptionValue(
						EncodingConvertorOptions.sp.toString(), ".*"));// 目录匹配模式
		Pattern filePattern = Pattern.compile(cl.getOptionValue(
				EncodingConvertorOptions.fp.toString(), ".*"));// 文件匹配模式
		String sourceEncoding = cl.getOptionValue(
				EncodingConvertorOptions.se.toString());// 源文件编码格式
		String newEncoding = cl.getOptionValue(
				EncodingConvertorOptions.te.toString(), "UTF8");// 要转到的编码格式

		File root = new File(sourceDir);

		try {
			System.out.print("确定要转换[" + root.getAbsolutePath() + "]下的文件吗? (Y/N)");
			// Only the first byte typed is read; anything but Y or y, including end of input,
			// stops before any file is touched.
			char confirm = (char) System.in.read();
			if (confirm != 'Y' && confirm != 'y') {
				return;
			}

			int count = converter(root, subFolder, hidden, folderPattern,
					filePattern, sourceEncoding, newEncoding);
			LOG.info("共转换[{}]个文件", count);
			for(String fileName : convertFiles){
				LOG.info(fileName);
			}
		} catch (FileNotFoundException ex) {
			LOG.error(ex.getMessage(), ex);
		} catch (UnsupportedEncodingException ex) {
			LOG.error(ex.getMessage(), ex);
		} catch (IOException ex) {
			LOG.error(ex.getMessage(), ex);
		}
	}

	public static final int converter(File root, boolean subFolder,
			boolean hidden, Pattern folderPattern, Pattern filePattern,
			String sourceEncoding, String newEncoding)
			throws FileNotFoundException, UnsupportedEncodingException,
			IOException {
		int count = 0;
		// listFiles returns null when root is not a directory or cannot be read, for
		// subdirectories as well as the start directory. The array is a snapshot, so .cache files
		// created in this directory during the loop are not visited.
		File[] children = root.listFiles();
		if (children == null) {
			throw new FileNotFoundException("[" + root.getAbsolutePath() + "] 不是目录");
		}
		// 如果是文件夹进行递归处理, 没有直接进行转码
		for (File child : children) {
			if (hidden || (!hidden && !child.isHidden())) {
				// A directory is entered only with -r and only when its plain name, not its path,
				// fully matches the folder pattern; without -r it fails isFile and is skipped.
				if (child.isDirectory() && subFolder) {
					if (folderPattern != null) {
						if (folderPattern.matcher(child.getName()).matches()) {
							count += converter(child, subFolder, hidden,
									folderPattern, filePattern, sourceEncoding,
									newEncoding);
						}
					}
				} else if (child.isFile()) {
					// matches() needs the whole name to fit, so .*\.java accepts A.java but not
					// A.java.bak.
					if (filePattern.matcher(child.getName()).matches()) {
						convertFile(child, sourceEncoding, newEncoding);
						count++;
					}
				}
			}
		}

		return count;
	}

	/**
	 * Decodes with sourceEncoding, or the platform default when it is null. Re-encodes with
	 * newEncoding into a .cache side file beside it. The original is replaced only when the whole
	 * copy finished and was closed without an exception.
	 */
	private static final void convertFile(File file, String sourceEncoding,
			String newEncoding) throws FileNotFoundException,
			UnsupportedEncodingException, IOException {
		String childName = file.getAbsoluteFile().getName();
		// Sits beside the original with .cache appended; FileOutputStream overwrites any existing
		// file of that name.
		File cacheFile = new File(file.getAbsolutePath() + ".cache");
		InputStreamReader reader = null;
		OutputStreamWriter osw = null;

		boolean convertSuccess = false;

		try {
			reader = sourceEncoding == null ? new InputStreamReader(
					new FileInputStream(file)) : new InputStreamReader(
					new FileInputStream(file), sourceEncoding);

			osw = new OutputStreamWriter(new FileOutputStream(cacheFile),
					newEncoding);

			// Copies 1024 characters at a time. Both reader constructors replace malformed input
			// with a substitute character instead of throwing, so a wrong source encoding still
			// runs to the end.
			char[] buffer = new char[1024];
			int readSize = -1;
			while ((readSize = reader.read(buffer)) != -1) {
				osw.write(buffer, 0, readSize);
			}

			// Reached only when every read and write succeeded; an exception before this leaves
			// the original intact and the partial .cache file on disk.
			convertSuccess = true;
		} finally {
			// Each stream is closed even after a failure. A close error is printed and does not
			// prevent the other close. Closing the writer flushes its buffered output before the
			// rename, so a failure there keeps the original.
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (osw != null) {
				try {
					osw.close();
				} catch (Exception e) {
					convertSuccess = false;
					e.printStackTrace();
				}
			}
		}

		if (convertSuccess) {
			convertFiles.add(childName);
			// The original is deleted first; if renameTo then fails, the original may already be
			// gone and the converted text remains only in the .cache file.
			file.delete();
			if (!cacheFile.renameTo(file)) {
				throw new IOException("[" + cacheFile + "] 改名为 [" + file + "] 失败");
			}
		}
	}

	/**
	 * Registers seven options: -s, -se and -te are required and take a value, -r and -h are flags,
	 * and -sp and -fp take a regular expression. A second call adds them to the same Options
	 * object.
	 */
	private static final void initOptions() {
		if (options == null) {
			options = new Options();
		}

		Option sourceFolder = new Option(
				EncodingConvertorOptions.s.toString(), true, "要转换编码的目录");// 要转换的路径
		sourceFolder.setRequired(true);
		sourceFolder.setArgName("要转换的目录");
		options.addOption(sourceFolder);

		Option recursion = new Option(EncodingConvertorOptions.r.toString(),
				false, "递归");// 递归
		options.addOption(recursion);

		Option includeHiddenFile = new Option(
				EncodingConvertorOptions.h.toString(), false, "包含隐藏文件");// 包含隐藏文件
		options.addOption(includeHiddenFile);

		Option folderPattern = new Option(
				EncodingConvertorOptions.sp.toString(), true, "目录匹配模式");// 目录匹配
		folderPattern.setArgName("正则表达式");
		options.addOption(folderPattern);

		Option filePattern = new Option(EncodingConvertorOptions.fp.toString(),
				true, "文件匹配模式");// 文件匹配
		filePattern.setArgName("正则表达式");
		options.addOption(filePattern);

		Option sourceEncoding = new Option(
				EncodingConvertorOptions.se.toString(), true, "源文件编码格式");// 源文件的编码
		sourceEncoding.setRequired(true);
		sourceEncoding.setArgName("编码格式");
		options.addOption(sourceEncoding);

		Option targetEncoding = new Option(
				EncodingConvertorOptions.te.toString(), true, "要转到的编码格式");// 要转到的编码
		targetEncoding.setRequired(true);
		targetEncoding.setArgName("编码格式");
		options.addOption(targetEncoding);

	}

}

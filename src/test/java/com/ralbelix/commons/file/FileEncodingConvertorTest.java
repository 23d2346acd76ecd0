/*
 * Runs the command-line encoding converter's main method over temporary files written in GBK and
 * checks which come out as UTF-8. Input is fed through System.in because the tool asks for
 * confirmation.
 */
package com.ralbelix.commons.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assume.assumeTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileEncodingConvertorTest {

	private static final String TEXT = "中文内容 text";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Parent folders are created first so nested paths work; every file gets the same GBK text.
	 */
	private File gbkFile(File dir, String name) throws Exception {
		dir.mkdirs();
		File file = new File(dir, name);
		Files.write(file.toPath(), TEXT.getBytes("GBK"));
		return file;
	}

	@Test
	public void convertsMatchingFilesInMatchingFoldersAndHiddenOnesWithH() throws Exception {
		File root = folder.getRoot();
		File top = gbkFile(root, "a.txt");
		File inSub = gbkFile(new File(root, "src"), "b.txt");
		File hidden = gbkFile(root, ".c.txt");
		File otherName = gbkFile(root, "d.dat");
		File otherFolder = gbkFile(new File(root, "lib"), "e.txt");

		// With these flags the root-level .txt files, the hidden one included, and the .txt under
		// src are converted, while the .dat file and the .txt under lib keep their GBK bytes.
		convert("-s", root.getPath(), "-r", "-h", "-sp", "src", "-fp", ".*\\.txt", "-se", "GBK", "-te", "UTF-8");

		for (File converted : new File[] { top, inSub, hidden }) {
			assertArrayEquals(converted.getName(), TEXT.getBytes("UTF-8"), Files.readAllBytes(converted.toPath()));
		}
		for (File kept : new File[] { otherName, otherFolder }) {
			assertArrayEquals(kept.getName(), TEXT.getBytes("GBK"), Files.readAllBytes(kept.toPath()));
		}
	}

	private static void convert(String... args) {
		InputStream in = System.in;
		// The Y answers the confirmation prompt; restoring the real stream in finally keeps it
		// from leaking into other tests.
		System.setIn(new ByteArrayInputStream("Y\n".getBytes()));
		try {
			FileEncodingConvertor.main(args);
		} finally {
			System.setIn(in);
		}
	}

	@Test
	public void convertsAFolderOnAnotherFileSystemThanTheWorkingDirectory() throws Exception {
		File shm = new File("/dev/shm");
		// The test is skipped where /dev/shm is missing or not writable.
		assumeTrue(shm.isDirectory() && shm.canWrite());
		TemporaryFolder other = new TemporaryFolder(shm);
		other.create();
		try {
			File file = gbkFile(other.getRoot(), "a.txt");
			convert("-s", other.getRoot().getPath(), "-se", "GBK", "-te", "UTF-8");
			assertArrayEquals(TEXT.getBytes("UTF-8"), Files.readAllBytes(file.toPath()));
			// No a.txt.cache file may be left in the working directory when the source folder lies
			// elsewhere.
			assertFalse(new File("a.txt.cache").exists());
		} finally {
			other.delete();
		}
	}
}

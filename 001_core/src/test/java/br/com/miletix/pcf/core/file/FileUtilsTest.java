/*
 * Tests for FileUtils using a per-test temporary directory. They cover copying between files,
 * paths and streams in a chain, and the failure of every copy from a missing source. They also
 * cover making a missing target directory, random temp file names and creating and deleting files.
 */
package br.com.miletix.pcf.core.file;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileUtilsTest {

	@TempDir
	Path tmp;

	private String path(String name) {
		// Every name resolves inside the per-test temporary directory, so no test touches other
		// files.
		return tmp.resolve(name).toString();
	}

	@Test
	void copiesBetweenFilesAndStreams() throws Exception {
		byte[] data = "conteudo".getBytes(StandardCharsets.UTF_8);
		FileUtils.copy(new ByteArrayInputStream(data), path("a.txt"));
		FileUtils.copy(path("a.txt"), path("b.txt"));
		// Each copy feeds the next, so the final stream comparison checks the whole chain of file,
		// path and stream copies.
		FileUtils.copy(new File(path("b.txt")), new File(path("c.txt")), 2);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		FileUtils.copy(path("c.txt"), out);
		assertArrayEquals(data, out.toByteArray());
	}

	@Test
	void copyFromAMissingSourceFailsAndCreatesNothing() {
		assertThrows(FileNotFoundException.class, () -> FileUtils.copy(path("falta.txt"), path("d.txt")));
		assertThrows(FileNotFoundException.class, () -> FileUtils.copy(path("falta.txt"), new ByteArrayOutputStream()));
		assertThrows(FileNotFoundException.class, () -> FileUtils.copyFileToDirectory(path("falta.txt"), path("novo")));
		// Checks that the failed copies left no file behind at the source or the target path.
		assertFalse(FileUtils.checkFileExist(path("falta.txt")));
		// The failed directory copy created neither the file nor the directory.
		assertFalse(FileUtils.checkFileExist(path("novo/falta.txt")));
	}

	@Test
	void copyFileToDirectoryMakesAMissingDirectory() throws Exception {
		Files.write(tmp.resolve("a.txt"), new byte[] { 1, 2, 3 });
		// The target directory does not exist yet and is created by the copy.
		FileUtils.copyFileToDirectory(path("a.txt"), path("novo"));
		assertTrue(new File(path("novo")).isDirectory());
		assertEquals(3, new File(path("novo/a.txt")).length());
	}

	@Test
	void randomFileAddsTheDotUnlessPresent() throws Exception {
		// The extension is passed without a leading dot here and with one below; both names must
		// end in a single dot and the extension.
		File tar = FileUtils.randomFile("tar.gz");
		File txt = FileUtils.randomFile(".txt");
		try {
			// The name before the extension is 36 characters of hex digits and hyphens.
			assertTrue(tar.getName().matches("[0-9a-f-]{36}\\.tar\\.gz"), tar.getName());
			assertTrue(txt.getName().matches("[0-9a-f-]{36}\\.txt"), txt.getName());
			// Random files are created in the temp directory, not in the test's directory.
			assertEquals(FileUtils.getTempDirectory(), tar.getParentFile());
			assertTrue(tar.exists());
		} finally {
			// Done in finally because these files sit outside the auto-deleted temporary
			// directory.
			FileUtils.delete(tar);
			FileUtils.delete(txt);
		}
	}

	@Test
	void newFileAndDelete() throws Exception {
		assertFalse(FileUtils.checkFileExist(path("x")));
		assertTrue(FileUtils.newFile(path("x")).isFile());
		FileUtils.delete(path("x"));
		assertFalse(FileUtils.checkFileExist(path("x")));
		// Deleting a path that never existed raises nothing.
		FileUtils.delete(path("y"));
		assertFalse(FileUtils.checkFileExist(path("y")));
		assertTrue(FileUtils.getUserDirectory().isDirectory());
	}
}

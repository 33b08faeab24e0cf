/*
 * Tests TheUtility's version compare and media-file listing. The version cases show that
 * components are compared as numbers, so 1.10 is newer than 1.9. An extra trailing component only
 * counts when it belongs to the first argument, and a null first version gives false. The listing
 * cases build a temporary tree and check suffix filtering, recursion and a missing directory.
 */
package com.nd.android.oversea.player.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TheUtilityTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void newVersionIsANumericDottedCompare() {
		assertTrue(TheUtility.isExistNewVersion("1.10", "1.9"));
		assertTrue(TheUtility.isExistNewVersion("2.0.1", "2.0"));
		assertFalse(TheUtility.isExistNewVersion("1.2", "1.2.0"));
		assertFalse(TheUtility.isExistNewVersion("1.2", "1.10"));
		assertFalse(TheUtility.isExistNewVersion(null, "1.0"));
	}

	@Test
	public void listFilesKeepsSuffixesAndRecursesOnRequest() throws Exception {
		tmp.newFile("a.MP4");
		tmp.newFile("b.txt");
		tmp.newFolder("sub");
		tmp.newFile("sub/c.3gp");
		String root = tmp.getRoot().getPath();
		// The a.MP4 file is kept, so upper-case suffixes are accepted. Without recursion the file
		// in sub is left out, and b.txt fails the suffix filter.
		assertEquals("[a.MP4]", names(root, false).toString());
		assertEquals("[a.MP4, c.3gp]", names(root, true).toString());
		// A directory that does not exist yields an empty list, not an exception.
		assertTrue(TheUtility.listFiles(root + "/none", new String[] { ".dat" }, null, true).isEmpty());
	}

	private Set<String> names(String dir, boolean recursive) {
		// A TreeSet sorts the names, so the string compare does not depend on the order in which
		// the file system lists entries.
		Set<String> names = new TreeSet<String>();
		for (File f : TheUtility.listFiles(dir, TheUtility.mSupportMediaTypeList, null, recursive)) {
			names.add(f.getName());
		}
		return names;
	}
}

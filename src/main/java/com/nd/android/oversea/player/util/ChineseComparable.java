/*
 * Orders files with directories before files, then by name using a Chinese-locale Collator; two
 * directories or two files go straight to the name comparison.
 */
package com.nd.android.oversea.player.util;

import java.io.File;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class ChineseComparable implements Comparator<File>  {
    public int compare(File object1, File object2) {
	if (object1.isDirectory() && object2.isFile())
	    return -1;
	if (object1.isFile() && object2.isDirectory())
	    return 1;
	Comparator<Object> com = Collator.getInstance(Locale.CHINESE);
	return com.compare(object1.getName(), object2.getName());
    }
}

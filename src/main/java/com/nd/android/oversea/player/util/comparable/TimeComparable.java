/*
 * Sorts files oldest first by last-modified time. A file that does not exist reports 0 and so
 * sorts first.
 */
package com.nd.android.oversea.player.util.comparable;

import java.io.File;
import java.util.Comparator;
import java.util.Date;

public class TimeComparable implements Comparator<File> {

	public int compare(File object1, File object2) {
		Date date1=new Date(object1.lastModified());
		Date date2=new Date(object2.lastModified());
		return date1.after(date2)? 1 : (date1.before(date2)?-1:0);
	}

}

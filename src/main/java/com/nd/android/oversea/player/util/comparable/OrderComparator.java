/*
 * Sorts FileFetch items by the album order in each item's FileFetchBean, and breaks ties between
 * equal album orders by fetch order.
 */
package com.nd.android.oversea.player.util.comparable;

import com.nd.android.oversea.player.download.FileFetch;
import com.nd.android.oversea.player.download.FileFetchBean;

import java.util.Comparator;

public class OrderComparator implements Comparator<FileFetch> {

	public int compare(FileFetch object1, FileFetch object2) {
		FileFetchBean bean1= object1.getFetchInfo();
		FileFetchBean bean2= object2.getFetchInfo();
		if(compare(bean1.getAlbumOrder(), bean2.getAlbumOrder())==0){
			return compare(bean1.getFetchOrder(), bean2.getFetchOrder());
		}else{
			return compare(bean1.getAlbumOrder(), bean2.getAlbumOrder());
		}
	}
	
	/**
	 * Each Long is reduced to its int value before comparing, and the result is -1, 0 or 1. A null
	 * order throws NullPointerException.
	 */
	public int compare(Long o1, Long o2) {
		int b1=o1.intValue();
		int b2=o2.intValue();
	    return b1 < b2 ? -1 : (b1 == b2 ? 0 : 1);
	  }
}

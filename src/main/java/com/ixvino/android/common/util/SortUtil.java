/*
 * Returns a copy of a stock list sorted by RateComparator, optionally keeping its first entry
 * fixed at the head.
 */
package com.ixvino.android.common.util;

import com.ixvino.android.common.comparator.RateComparator;
import com.dradetro.baseindicator.common.model.Stock;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SortUtil {
	public static List<Stock> rate(List<Stock> list, boolean is_peizi) {
		// Null or empty input is returned as is.
		if (list == null)
			return list;
		if (list.size() == 0)
			return list;
		LinkedList<Stock> sortedlist = new LinkedList<Stock>(list);
		Stock peizi = null;
		if (is_peizi) {
			// The first element is taken out before sorting and put back first afterwards, so it
			// never moves.
			peizi = sortedlist.pop();
		}
		Collections.sort(sortedlist, new RateComparator());
		if (peizi != null) {
			sortedlist.addFirst(peizi);
		}
		return sortedlist;
	}
}

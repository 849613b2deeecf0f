/*
 * Orders lists of programmes by the showdate of each list's first entry, read as a number with its
 * hyphens removed.
 */
package com.gardara.tvbapp.object;

import java.util.ArrayList;
import java.util.Comparator;

public class SortChannelTime implements Comparator {

	@Override
	public int compare(Object o1, Object o2) {

		// The raw Comparator casts its inputs, so any other element type throws
		// ClassCastException.
		ArrayList<ChannelProgramList> programs1 = (ArrayList<ChannelProgramList>) o1;
		ArrayList<ChannelProgramList> programs2 = (ArrayList<ChannelProgramList>) o2;

		// An empty list throws IndexOutOfBoundsException here, and any non-digit left after
		// removing hyphens makes parseInt throw.
		String time1 = programs1.get(0).getShowdate().replace("-", "");
		String time2 = programs2.get(0).getShowdate().replace("-", "");

		// An empty date compares equal to everything, so it does not move.
		if (!time1.isEmpty() && !time2.isEmpty())
			return Integer.parseInt(time1) - Integer.parseInt(time2);
		else
			return 0;

	}

}

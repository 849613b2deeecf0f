/*
 * Orders programmes by starttime read as an integer once colons are removed.
 */
package com.gardara.tvbapp.object;

import java.util.Comparator;

public class SortTime implements Comparator {

	@Override
	public int compare(Object o1, Object o2) {

		ChannelProgramList program1 = (ChannelProgramList) o1;
		ChannelProgramList program2 = (ChannelProgramList) o2;

		// For example, "09:30" becomes 930 and "14:05" becomes 1405, so the difference is negative
		// and 09:30 sorts first.
		String time1 = program1.getStarttime().replace(":", "");
		String time2 = program2.getStarttime().replace(":", "");

		// An empty time compares equal to everything.
		if (!time1.isEmpty() && !time2.isEmpty())
			return Integer.parseInt(time1) - Integer.parseInt(time2);
		else
			return 0;

	}

}

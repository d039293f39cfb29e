package com.drarotor.common.util;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Months;
import org.joda.time.Years;

public class PostingSinceUtils {

	protected PostingSinceUtils() {

	}

	/**
	 * Returns a label corresponding to the ad age.
	 *
	 * @param postingSince the date the ad was posted
	 *
	 * @return the posting since label.
	 */
	public static String getPostingSinceLabel(final Date postingSince) {
		// A null Date gives a DateTime for the current instant, so the null check in the other
		// overload never sees it and the label is "under a month".
		return getPostingSinceLabel(new DateTime(postingSince));
	}

	/**
	 * Returns a label corresponding to the ad age.
	 *
	 * @param postingSince the date the ad was posted
	 *
	 * @return the posting since label.
	 */
	public static String getPostingSinceLabel(final DateTime postingSince) {
		if (postingSince != null) {
			final DateTime today = new DateTime();
			// Joda counts only whole elapsed months, so an ad posted 45 days ago gives 1 and one
			// posted 20 days ago gives 0.
			final int months = Months.monthsBetween(postingSince, today).getMonths();
			if (months < 12) {
				return postingSinceLabelForMonths(months);
			} else {
				// Reached only at 12 or more whole months, so the years value is at least 1.
				final int years = Years.yearsBetween(postingSince, today).getYears();
				return postingSinceLabelForYears(years);
			}
		}
		// A null DateTime gives an empty label rather than throwing.
		return "";
	}

	private static String postingSinceLabelForMonths(final int months) {
		if (months == 0) {
			return "under a month";
		}
		return months + "+ months";
	}

	private static String postingSinceLabelForYears(final int years) {
		return years + "+ years";
	}
}

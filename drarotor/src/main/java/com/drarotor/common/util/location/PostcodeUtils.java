package com.drarotor.common.util.location;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility methods for postcode strings.
 */
public final class PostcodeUtils {

	/**
	 * Matches the token before an optional space, a digit and two letters, so "SW1A 1AA" and
	 * "SW1A1AA" both give "SW1A".
	 */
	private static final String OUTCODE = "\\b\\S+(?=[ ]?[0-9][A-Z]{2}\\b)";
	private static Pattern OUTCODE_PATTERN = Pattern.compile(OUTCODE, Pattern.CASE_INSENSITIVE);

	private PostcodeUtils() {
		// Utility constructor
	}

	/**
	 * Converts valid postcode string to an outcode, returns null for invalid postcode
	 * @param postcode
	 * @return outcode portion of the postcode
	 */
	public static String convertPostcodeToOutcode(final String postcode) {
		if(postcode == null) {
			return null;
		}
		Matcher matcher = OUTCODE_PATTERN.matcher(postcode);
		if (matcher.find()) {
			// The first match anywhere in the string is returned, so surrounding text is allowed.
			return matcher.group(0);
		}
		return null;
	}

}

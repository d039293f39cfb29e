package com.drarotor.common.util.location;

import com.drarotor.common.util.url.UrlUtils;

import java.util.regex.Pattern;

public class LocationUtils {
	public static final String UK_NAME = "uk";
	public static final String UK_DISPLAY_NAME = "United Kingdom";
	public static final Long UK_ID = 10000392L;
	
	private static final Pattern NORMALIZED_POSTCODE_REGEXP = Pattern.compile(
			"[a-zA-Z]{1,2}[0-9][0-9A-Za-z]{0,1}[0-9A-Za-z]{0,3}");

	/**
	 * We do not know when we have a postcode or not but it looks like someone wants to search a postcode.
	 * 
	 * @param postcode
	 *            postcode to be checked
	 * 
	 * @return true if given string can be a postcode
	 */
	public static boolean looksLikePostcode(final String postcode) {
		final String normalizedPostcode = normalizeSearchLocation(postcode);
		
		// Longer than four characters separates full postcodes from outcodes; after normalising,
		// "SW1A 1AA" becomes "SW1A1AA" and matches.
		return (normalizedPostcode != null)
				&& (normalizedPostcode.length() > 4)
				&& NORMALIZED_POSTCODE_REGEXP.matcher(normalizedPostcode).matches();
	}

	/**
	 * Checks only the length of the normalised value, so it also accepts locations
	 * that are not known outcodes.
	 * 
	 * @param postcode
	 *            postcode to be checked
	 * 
	 * @return true if given string may be valid outcode
	 */
	public static boolean looksLikeOutcode(final String postcode) {
		final String normalizedPostcode = normalizeSearchLocation(postcode);

		// Accepts lengths 2 to 4, the lengths of outcodes from "N1" to "SW1A".
		return (normalizedPostcode != null)
				&& (normalizedPostcode.length() > 1)
				&& (normalizedPostcode.length() < 5);
	}
	
	/**
	 * Instance wrapper around the static check, usable where an object reference is needed.
	 */
	public boolean maybeOutcode(final String value) {
		return looksLikeOutcode(value);
	}

	/**
	 * Normalise a URL-decoded search location to uppercase, with any whitespace removed
	 * 
	 * @param location the location to normalise
	 * @return the updated location string
	 */
	public static String normalizeSearchLocation(final String location) {
		if (location != null) {
			// Decoding happens before whitespace removal, so encoded spaces are also stripped.
			return UrlUtils.dec(location).replaceAll("\\s", "").toUpperCase();
		}
		return null;
	}
}

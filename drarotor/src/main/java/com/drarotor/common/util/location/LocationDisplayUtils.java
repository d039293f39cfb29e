package com.drarotor.common.util.location;

import com.drarotor.common.util.StringUtils;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.WordUtils;

/**
 * Location display utility methods.
 */
public final class LocationDisplayUtils {

	private static final Set<Integer> INTERNATIONAL = new HashSet<Integer>();

	static {
		INTERNATIONAL.add(9317);
		INTERNATIONAL.add(1024);
		INTERNATIONAL.add(1025);
	}
	
	private LocationDisplayUtils() {
		// Utility constructor
	}

	/**
	 * Generate the cleaned text to be displayed for a location.
	 * <p>
	 * For international categories only the cleaned location text is returned.
	 * <p>
	 * Otherwise, if the landing location display name is set and differs from the
	 * cleaned location text, it is placed after the cleaned location text, or used
	 * on its own when the cleaned location text is empty.
	 * 
	 * @param locationText
	 *            the existing location text
	 * @param landingLocationDisplayName
	 *            the display name of the landing location to be used
	 * @param categoryId
	 * 			  the category id of current ad
	 * @return the cleaned location text
	 */
	public static String getCleanedLocationText(final String locationText, final String landingLocationDisplayName, final Integer categoryId) {

		String cleanedLocationText = getCleanedLocationText(locationText);

		// Categories in this set skip the landing location entirely, even when the cleaned text is
		// empty.
		if (INTERNATIONAL.contains(categoryId)) {
			return cleanedLocationText;
		}
		
		// The landing name is added only when it differs ignoring case and non-word characters, so
		// "St. Albans" and "st albans" count as equal.
		if (landingLocationDisplayName != null
				&& (cleanedLocationText == null
						|| !equalsWhenStripped(cleanedLocationText, landingLocationDisplayName))) {

			if (StringUtils.hasText(cleanedLocationText)) {
				// Example: text "leeds" with landing name "West Yorkshire" gives "Leeds, West
				// Yorkshire".
				cleanedLocationText = StringUtils.concat(cleanedLocationText, ", ", landingLocationDisplayName);
			} else {
				cleanedLocationText = landingLocationDisplayName;
			}
		}
		
		// Never returns null; a missing result becomes an empty string.
		return cleanedLocationText != null ? cleanedLocationText : "";
	}

	/**
	 * Gets the cleaned location text without applying the landing location
	 * display name.
	 * 
	 * @param locationText
	 *            the location text to be cleaned
	 * @return the cleaned location text
	 */
	public static String getCleanedLocationText(final String locationText) {
		if (!StringUtils.hasText(locationText)) {
			return "";
		}
		
		// Text shaped like a postcode or outcode, such as "sw1a 1aa" or "n1", is uppercased as-is
		// instead of capitalised word by word; surrounding spaces stop the match.
		if (locationText.matches(StringUtils.ZIP_OUTCODE_REGEX)
				|| locationText.matches(StringUtils.ZIP_CODE_REGEX)) {
			return locationText.toUpperCase();
		}
		
		// Other text is trimmed and each word capitalised with the rest lowercased, so "NEW york"
		// becomes "New York".
		return WordUtils.capitalizeFully(locationText.trim());
	}

	private static boolean equalsWhenStripped(final String first, final String second) {
		return stripForComparison(first).equalsIgnoreCase(stripForComparison(second));
	}

	private static String stripForComparison(final String dirtyString) {
		if (dirtyString == null) {
			return "";
		}
		// Removes every non-word character, including spaces and punctuation.
		return dirtyString.replaceAll("\\W", "");
	}
}

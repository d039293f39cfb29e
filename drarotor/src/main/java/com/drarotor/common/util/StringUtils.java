package com.drarotor.common.util;

import com.google.common.base.Preconditions;

/**
 * String utility functions.
 * 
 */
public class StringUtils {
	/**
	 * Regex for an outcode.
	 */
	public static final String ZIP_OUTCODE_REGEX = "[A-Za-z]{1,2}[0-9][0-9A-Za-z]?";
	/**
	 * Regex for a zip code.
	 */
	public static final String ZIP_CODE_REGEX   = ZIP_OUTCODE_REGEX + " " + "[0-9][A-Za-z][A-Za-z]";

	/**
	 * Hidden constructor.
	 */
	protected StringUtils() {
		/* Do nothing. */
	}

	/**
	 * Remove all non-alphanumeric characters.
	 * 
	 * @param text
	 *            the text to sanitise.
	 * @return a sanitised version of the passed text.
	 */
	public static String sanitise(final String text) {
        return sanitise(text, '-');
	}

    /**
     * Same as #sanitise(String) but does NOT convert to lowercase.
     * 
     * @param text
     *            the text to sanitise.
     * @return a sanitised version of the passed text.
     */
    public static String sanitiseMaintainingCapitalisation(final String text) {
        return sanitiseMaintainingCapitalisation(text, '-');
    }

	/**
	 * Remove all non-alphanumeric characters.
	 * 
	 * @param text
	 *            the text to sanitise.
	 * @param spaceSeparator
	 *            the space separator.
	 * @return a sanitised version of the passed text.
	 */
	public static String sanitise(final String text, final Character spaceSeparator) {
	    // Lowercasing runs after sanitising, so a separator given in upper case is lowered as
	    // well.
	    String sanitisedText = sanitiseMaintainingCapitalisation(text, spaceSeparator);
	    if(sanitisedText == null) {
	        return null;
	    } else {
	        sanitisedText = sanitisedText.toLowerCase();
	    }
	    return sanitisedText;
	}

    /**
     * Same as #sanitise(String, Character) but does NOT convert to lowercase.
     * 
     * @param text
     *            the text to sanitise.
     * @param spaceSeparator
     *            the space separator.
     * @return a sanitised version of the passed text.
     */
    public static String sanitiseMaintainingCapitalisation(final String text, final Character spaceSeparator) {
        if (text == null) {
            return null;
        }

        // The separator is later used unescaped as a regex fragment; a backslash would break the
        // pattern, so it is rejected.
        final String spaceSeparatorString = Preconditions.checkNotNull(spaceSeparator).toString();
        Preconditions.checkArgument(!spaceSeparatorString.equals("\\"));

        String sanitisedText = text;
        // Tags go first so their inner names are removed whole rather than left as letters after
        // the symbol strip.
        sanitisedText = stripHTML(sanitisedText);
        // Hyphens and spaces survive this step, so "a - b" becomes "a-b" rather than "a--b" with
        // the default separator.
        sanitisedText = stripNonAlphanumeric(sanitisedText);
        sanitisedText = sanitisedText.trim();
        // Only spaces remain by now, so each run of them becomes one separator.
        sanitisedText = replaceWhitespaces(sanitisedText, spaceSeparatorString);
        // Joins separators that were already present next to inserted ones, e.g. "a- b" gives
        // "a--b" and then "a-b". A regex metacharacter other than backslash used as the separator
        // changes what this pattern matches.
        sanitisedText = replaceMultiSpaces(sanitisedText, spaceSeparatorString);
        return sanitisedText;
    }

	/**
	 * @param values
	 *            the values to concatenate.
	 * @return all the passed values concatenated. Null strings will be ignored.
	 */
	public static String concat(final String... values) {
		final StringBuilder builder = new StringBuilder();
		for (final String value : values) {
			if (value != null) {
				builder.append(value);
			}
		}

		return builder.toString();
	}

	/**
	 * @param arg
	 *            the string to test.
	 * @return whether the passed argument has text (non-null, not empty,
	 *         contains non-whitespace characters).
	 */
	public static boolean hasText(final String arg) {
		return arg != null && arg.trim().length() > 0;
	}

	/**
	 * Strips all HTML from a given string.
	 *
	 * @param text the text to strip
	 *
	 * @return a string which has all HTML removed.
	 */
	public static String stripHTML(final String text) {
		// The lazy match removes each tag on its own, so the text between tags is kept; a lone "<"
		// with no later ">" is left in place.
		return text.replaceAll("\\<.*?\\>", "");
	}

	/**
	 * Compares 2 strings for equality, also handling the situation where both
	 * strings are null.
	 * 
	 * @param s1
	 *            the first string to compare.
	 * @param s2
	 *            the second string to compare.
	 * @return true if both strings are equal or if they are both null. False
	 *         otherwise.
	 */
	public static boolean equals(final String s1, final String s2) {
		if (s1 == null && s2 == null) {
			return true;
		} else if (s1 == null || s2 == null) {
			return false;
		} else {
			return s1.equals(s2);
		}
	}

	/**
	 * Strip all non-alphanumeric characters.
	 * 
	 * @param text
	 *            the text to sanitise.
	 * @return a sanitised version of the passed text.
	 */
	private static String stripNonAlphanumeric(final String text) {
		// Any character outside ASCII, accented letters included, is dropped rather than changed
		// to a plain letter.
		return text.replaceAll("[^a-zA-Z0-9- ]", "");
	}

	/**
	 * Replace multiple occurrences of spaces.
	 * 
	 * @param text
	 *            the text to sanitise.
	 * @param spaceSeparator
	 *            the space separator.
	 * @return a sanitised version of the passed text.
	 */
	private static String replaceMultiSpaces(final String text, final String spaceSeparator) {
		return text.replaceAll(spaceSeparator + "+", spaceSeparator);
	}

	/**
	 * Replace whitespaces.
	 * 
	 * @param text
	 *            the text to sanitise.
	 * @param replace
	 *            the replacement string.
	 * @return a string where all whitespace is replaced.
	 */
	private static String replaceWhitespaces(final String text, final String replace) {
		return text.replaceAll("\\s+", replace);
	}

	/**
	 * Will return the string truncated to maxLength characters. If the cut
	 * falls inside a word, the string is cut back to the last whitespace
	 * before maxLength. Strings not longer than maxLength are returned as is.
	 *
	 * @param stringToTrim the string to trim
	 * @param maxLength the max length of the result string
	 *
	 * @return the trimmed string
	 */
	public static String trimOnWhitespace(final String stringToTrim, final int maxLength) {
		// stringToTrim must not be null. When the check passes, maxLength is below the length, so
		// charAt(maxLength) stays in range.
		if (stringToTrim.length() > maxLength) {
			final String stringToReturn = stringToTrim.substring(0, maxLength);
			// If the cut lands just before whitespace, the word boundary is already clean and the
			// prefix is kept.
			if (!Character.isWhitespace(stringToTrim.charAt(maxLength))) {
				for (int i = stringToReturn.length() - 1; i >= 0; --i) {
					if (Character.isWhitespace(stringToReturn.charAt(i))) {
						// Drops the partial word and the whitespace before it: "hello world" with
						// maxLength 8 gives "hello". If the prefix has no whitespace at all, the
						// hard cut is returned.
						return stringToReturn.substring(0, i);
					}
				}
			}
			return stringToReturn;
		} else {
			return stringToTrim;
		}
	}

	public static String trimToMaxLength(final String text, final int maxLength) {
		// Null and blank strings are returned unchanged, whatever their length.
		if (hasText(text)) {
			if ((text.length() > maxLength)) {
				return text.substring(0, maxLength);
			}
		}
		return text;
	}

	public static String normalizeEndOfLines(final String rawString) {
		final String eol = System.getProperty("line.separator");
		// "\r\n" is listed first so it becomes a single separator rather than two.
		return rawString.replaceAll("\\r\\n|\\r|\\n", eol);
	}
}

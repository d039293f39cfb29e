package com.drarotor.common.util;

import com.google.common.base.Optional;

/**
 * Number utility functions.
 *
 */
public final class NumberUtils {
	/**
	 * Hidden constructor.
	 */
	private NumberUtils() {
		/* Do nothing. */
	}

	/**
	 * @param value the string to parse.
	 * @return {@link Optional} of {@link Double} from a {@link String}. Returns
	 * {@link Optional#absent()} if the passed {@link String} is not a valid
	 * double.
	 */
	public static Optional<Double> getDouble(final String value) {
		try {
			// Double.valueOf accepts surrounding whitespace and forms such as "NaN" or "1e3", so
			// those yield a present value.
			return Optional.of(Double.valueOf(value));
		} catch (final NumberFormatException e) {
			return Optional.absent();
		} catch (final NullPointerException e) {
			// A null input makes Double.valueOf throw, so null maps to absent rather than
			// propagating.
			return Optional.absent();
		}
	}
}

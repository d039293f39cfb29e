/*
 * Rounds to six decimal places with ties toward zero: 1.2345675 becomes 1.234567.
 */
package com.drarotor.common.util.math;

import java.math.BigDecimal;
import java.math.RoundingMode;

public abstract class BigDecimals {

	private BigDecimals() {
		// Utility constructor
	}

	public static BigDecimal scale6(final BigDecimal number) {
		return number.setScale(6, RoundingMode.HALF_DOWN);
	}

}

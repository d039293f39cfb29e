/*
 * Scaling to six places sends the tie 1.0000005 down to 1.000000, and 1.0000006 up to 1.000001.
 */
package com.drarotor.common.util.math;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;

public class BigDecimalsTest {

	@Test
	public void roundsToSixPlacesWithATieDown() {
		assertEquals(new BigDecimal("1.000000"), BigDecimals.scale6(new BigDecimal("1.0000005")));
		assertEquals(new BigDecimal("1.000001"), BigDecimals.scale6(new BigDecimal("1.0000006")));
	}
}

/*
 * Pins down the location text helpers: which strings pass as a full postcode or only as an outward
 * code, how a postcode is cut to its outward part, and how free text and a region are cased and
 * joined for display.
 */
package com.drarotor.common.util.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LocationTest {

	@Test
	public void recognisesPostcodesAndOutcodes() {
		assertTrue(LocationUtils.looksLikePostcode("SW1A 1AA"));
		// Lowercase and a URL-encoded space are still accepted as a postcode.
		assertTrue(LocationUtils.looksLikePostcode("sw1a%201aa"));
		assertFalse(LocationUtils.looksLikePostcode("N1"));
		assertTrue(LocationUtils.looksLikeOutcode("N1"));
		assertTrue(LocationUtils.looksLikeOutcode("SW1A"));
		// "N" and "SW1A1" are rejected, while the two- and four-character codes above pass.
		assertFalse(LocationUtils.looksLikeOutcode("N"));
		assertFalse(LocationUtils.looksLikeOutcode("SW1A1"));
	}

	@Test
	public void convertsAPostcodeToItsOutcode() {
		assertEquals("SW1A", PostcodeUtils.convertPostcodeToOutcode("SW1A 1AA"));
		assertEquals("SW1A", PostcodeUtils.convertPostcodeToOutcode("SW1A1AA"));
		assertNull(PostcodeUtils.convertPostcodeToOutcode(null));
		assertNull(PostcodeUtils.convertPostcodeToOutcode("Leeds"));
	}

	@Test
	public void cleansLocationTextForDisplay() {
		assertEquals("SW1A 1AA", LocationDisplayUtils.getCleanedLocationText("sw1a 1aa", null, 1));
		assertEquals("New York", LocationDisplayUtils.getCleanedLocationText("NEW york", null, 1));
		assertEquals("Leeds, West Yorkshire", LocationDisplayUtils.getCleanedLocationText("leeds", "West Yorkshire", 1));
		// A region that differs from the name only by case and a dot is not appended again.
		assertEquals("St Albans", LocationDisplayUtils.getCleanedLocationText("st albans", "St. Albans", 1));
		assertEquals("London", LocationDisplayUtils.getCleanedLocationText(null, "London", 1));
		// With each of these three codes the region is left off, while with 1 it is appended after
		// a comma.
		for (final int international : new int[] {9317, 1024, 1025}) {
			assertEquals("Leeds", LocationDisplayUtils.getCleanedLocationText("leeds", "West Yorkshire", international));
		}
		assertEquals("", LocationDisplayUtils.getCleanedLocationText(null, null, 9317));
		assertEquals("", LocationDisplayUtils.getCleanedLocationText(" ", null, 1));
	}
}

/*
 * Looks up three addresses in the GeoIP database at a fixed path: two known public ones, and a
 * loopback address, which gives "--".
 */
package com.drarotor.common.geoip;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MaxMindGeoIpServiceTest {

	@Test
	public void givesTheCountryCodeOfAnAddress() throws Exception {
		final GeoIpService service = new MaxMindGeoIpService("/usr/share/GeoIP/GeoIP.dat");
		assertEquals("US", service.getCountryCode("8.8.8.8"));
		assertEquals("GB", service.getCountryCode("81.2.69.160"));
		assertEquals("--", service.getCountryCode("127.0.0.1"));
	}
}

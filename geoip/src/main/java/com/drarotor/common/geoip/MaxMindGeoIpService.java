package com.drarotor.common.geoip;

import com.maxmind.geoip.LookupService;

import java.io.IOException;

/**
 * {@link GeoIpService} on a GeoIP country database file, opened once and held in memory.
 *
 */
public class MaxMindGeoIpService implements GeoIpService {

	private final LookupService lookupService;

	/**
	 * @param databasePath
	 *            path of the GeoIP country database file
	 * @throws IOException
	 *             when the file can't be read
	 */
	public MaxMindGeoIpService(final String databasePath) throws IOException {
		// GEOIP_MEMORY_CACHE reads the whole file into memory here, so lookups don't touch the
		// disk; a missing file fails at construction.
		this.lookupService = new LookupService(databasePath, LookupService.GEOIP_MEMORY_CACHE);
	}

	/**
	 * An address that the database doesn't know, or a text that is no address, gives "--".
	 */
	@Override
	public String getCountryCode(final String ipAddress) {
		return lookupService.getCountry(ipAddress).getCode();
	}

}

package com.drarotor.common.geoip;

/**
 * This public service is able to provide an interface with GeoIp capabilities
 *
 */
public interface GeoIpService {

	/**
	 * Return the country code for the provided IP address.
	 *
	 * @param ipAddress
	 *            IP address
	 * @return The country code for the IP address
	 */
	public String getCountryCode(String ipAddress);

}

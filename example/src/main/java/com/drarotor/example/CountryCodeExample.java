package com.drarotor.example;

import com.drarotor.common.geoip.GeoIpService;
import com.drarotor.common.util.cache.CacheNamespace;
import com.drarotor.common.util.cache.CacheService;
import com.drarotor.common.util.cache.CacheServiceFactory;
import com.drarotor.common.util.cache.CacheValueFactory;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Prints the country code of each IP address given as an argument, looked up through the cache
 * service with the GeoIP service as its value factory.
 */
public final class CountryCodeExample {

    /**
     * Only main is meant to be used, so no instance is made.
     */
    private CountryCodeExample() {
    }

    public static void main(final String[] args) {
        final ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("example-context.xml");
        try {
            final GeoIpService geoIpService = context.getBean(GeoIpService.class);
            // The factory turns a key, here an IP address, into its country code.
            final CacheService<String> countryCodes = context.getBean(CacheServiceFactory.class).getService(
                    new CacheValueFactory<String>() {
                        public String create(final String ipAddress) {
                            return geoIpService.getCountryCode(ipAddress);
                        }
                    });
            // With no arguments nothing is printed, but the context is still started and closed.
            for (final String ipAddress : args) {
                // CacheNamespace has no namespace for country codes; the location one is the nearest.
                System.out.println(ipAddress + " " + countryCodes.get(CacheNamespace.LOCATION_PAGE_ABUNDANCE_COUNTS, ipAddress));
            }
        } finally {
            // Closing in finally shuts the context down even when a lookup throws.
            context.close();
        }
    }
}

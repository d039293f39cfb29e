/*
 * Checks slug building and URL parameter handling: names are lowercased and each run of spaces and
 * symbols becomes a single dash, as in "Cars & Vans" to "cars-vans".
 */
package com.drarotor.common.util.url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.net.URL;

import org.junit.Test;

public class UrlTest {

    @Test
    public void buildsAdvertAndCategoryUrls() {
        // An advert path is the base, then /p/, the category slug, the title slug and the id.
        assertEquals("http://site/p/for-sale/red-bike-new/12",
                UrlBuilder.buildForAdvert(new StringBuilder("http://site"), 12L, "Red Bike <new>", "For Sale"));
        assertEquals("/cars-vans/st-albans", UrlBuilder.buildForCategoryLocation(new StringBuilder(), "Cars & Vans", "St. Albans"));
        assertEquals("/cars-vans", UrlBuilder.buildForCategoryLocation(new StringBuilder(), "Cars & Vans", null));
    }

    @Test
    public void readsParametersAndEncodes() throws Exception {
        final URL url = new URL("http://site/search?a=1&q=red%20bike");
        assertEquals("red bike", UrlUtils.getRequestParameter("q", url));
        assertNull(UrlUtils.getRequestParameter("z", url));
        assertNull(UrlUtils.getRequestParameter("q", new URL("http://site/search")));
        // enc escapes the dot as %2E and writes the space as +, dec reverses both, and a null
        // input to dec gives null.
        assertEquals("a%2Eb+c", UrlUtils.enc("a.b c"));
        assertEquals("a.b c", UrlUtils.dec("a%2Eb+c"));
        assertNull(UrlUtils.dec(null));
    }
}

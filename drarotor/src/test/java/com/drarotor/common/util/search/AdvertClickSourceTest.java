/*
 * Checks how a click source is read: a known lowercase name maps to its constant, and an unknown
 * name, null, or a request without the parameter all fall back to OTHER.
 */
package com.drarotor.common.util.search;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class AdvertClickSourceTest {

    @Test
    public void tellsTheSourceOfAClick() {
        assertEquals(AdvertClickSource.FEATURED, AdvertClickSource.fromString("featured"));
        assertEquals(AdvertClickSource.OTHER, AdvertClickSource.fromString("banner"));
        assertEquals(AdvertClickSource.OTHER, AdvertClickSource.fromString(null));

        final MockHttpServletRequest request = new MockHttpServletRequest();
        assertEquals(AdvertClickSource.OTHER, AdvertClickSource.fromRequest(request));
        // The request parameter is named by getParameterKey, so the test follows that key rather
        // than a literal.
        request.setParameter(AdvertClickSource.getParameterKey(), "nearby");
        assertEquals(AdvertClickSource.NEARBY, AdvertClickSource.fromRequest(request));
        request.setParameter(AdvertClickSource.getParameterKey(), "banner");
        assertEquals(AdvertClickSource.OTHER, AdvertClickSource.fromRequest(request));
    }
}

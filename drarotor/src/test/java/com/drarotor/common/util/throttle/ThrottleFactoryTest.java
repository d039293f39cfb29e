/*
 * Times the throttles: at two calls per second the third regulate call must wait until a second
 * has passed, while the dummy throttle lets a thousand calls through in under one second.
 */
package com.drarotor.common.util.throttle;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ThrottleFactoryTest {

    @Test
    public void aPerSecondThrottleHoldsTheCallPastItsRate() throws Exception {
        final Throttle throttle = ThrottleFactory.newPerSecondThrottle(2);
        final long start = System.nanoTime();
        throttle.regulate();
        throttle.regulate();
        // The third call exceeds the rate of two, so the elapsed time reaches at least 1000 ms.
        throttle.regulate();
        assertTrue(TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start) >= 1000);
    }

    @Test
    public void theDummyThrottleNeverWaits() throws Exception {
        final Throttle throttle = ThrottleFactory.newDummyThrottle();
        final long start = System.nanoTime();
        for (int i = 0; i < 1000; i++) {
            throttle.regulate();
        }
        assertTrue(TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start) < 1000);
    }
}

/*
 * Checks both clocks: a StoppedClock gives the same instant from now, getMillis, getDate and
 * getDateTime and changes only through its three setters, while SimpleClock moves with the system
 * time.
 */
package com.drarotor.common.util.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.joda.time.DateTime;
import org.junit.Test;

public class ClockTest {

    @Test
    public void stoppedClockGivesOneInstantEverywhereAndMovesOnlyThroughItsSetters() throws Exception {
        final StoppedClock clock = new StoppedClock(1000L);
        // The sleep shows the stopped clock does not advance on its own.
        Thread.sleep(5);
        assertReads(clock, 1000L);

        clock.setMillis(2000L);
        assertReads(clock, 2000L);
        clock.setDate(new Date(3000L));
        assertReads(clock, 3000L);
        clock.setDateTime(new DateTime(500L));
        assertReads(clock, 500L);
    }

    /**
     * Reads the clock all four ways and expects the same millisecond each time.
     */
    private static void assertReads(final Clock clock, final long millis) {
        assertEquals(millis, clock.now());
        assertEquals(millis, clock.getMillis());
        assertEquals(new Date(millis), clock.getDate());
        assertEquals(millis, clock.getDateTime().getMillis());
    }

    @Test
    public void systemClockFollowsTheSystemTime() throws Exception {
        final Clock clock = new SimpleClock();
        final long before = System.currentTimeMillis();
        final long first = clock.now();
        Thread.sleep(20);
        final long second = clock.getDate().getTime();
        // After a 20 ms sleep the second reading must be at least 20 ms past the first, and the
        // first must be no earlier than the system time taken before it.
        assertTrue(first >= before && second >= first + 20);
        assertTrue(clock.getDateTime().getMillis() <= System.currentTimeMillis());
    }
}

package com.drarotor.common.util.time;

/**
 * Operates on the system clock. So implementation is simple.
 * 
 */
public class SystemClock extends BaseClock {

    @Override
    public final long getMillis() {
        return System.currentTimeMillis();
    }

}

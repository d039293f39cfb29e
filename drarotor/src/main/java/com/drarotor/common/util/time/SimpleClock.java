package com.drarotor.common.util.time;

/**
 * Operates on the system clock. So implementation is simple.
 *
 */
public final class SimpleClock extends SystemClock {

}

/*
 * Contract for pacing callers by blocking them until they may continue.
 */
package com.drarotor.common.util.throttle;

public interface Throttle {

    public void regulate() throws InterruptedException;
}

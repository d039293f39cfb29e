package com.drarotor.common.util.throttle;

import java.util.concurrent.DelayQueue;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

/**
 * Simple class that can generate throttles
 * 
 */
public final class ThrottleFactory {

    /**
     * Private constructor no instances
     */
    private ThrottleFactory() {
        // do nothing
    }

    /**
     * Generate a throttle that allows thread regulation obtaining rate limit of
     * per second.
     * 
     * @param rate number of permits per second
     */
    public static Throttle newPerSecondThrottle(long rate) {
        return new PerSecondThrottle(rate);
    }

    /**
     * Generates a dummy throttle that doesn't regulate anything.
     */
    public static Throttle newDummyThrottle() {
        return new Throttle() {

            @Override
            public void regulate() throws InterruptedException {
                // do nothing!
            }

        };
    }

    /**
     * Throttle implementation running on a per second basis
     */
    private static final class PerSecondThrottle implements Throttle {

        /**
         * Holds one token per permit; the queue size stays equal to the rate.
         */
        private DelayQueue<DelayQueueItem> delayQueue = new DelayQueue<DelayQueueItem>();

        public PerSecondThrottle(long rate) {
            // Each token starts with zero delay, so the first rate calls pass at once; a rate of
            // zero or below leaves the queue empty and regulate blocks forever.
            for (int i = 0; i < rate; i++) {
                delayQueue.put(new DelayQueueItem(0L));
            }
        }

        @Override
        public void regulate() throws InterruptedException {
            // Blocks until some token's delay has run out.
            delayQueue.take();
            // Puts the token back one second ahead, so at most rate calls pass in any one second
            // window; with rate 5, a sixth call waits until the first token's second has passed.
            delayQueue.put(new DelayQueueItem(1000L));
        }

    }

    private static final class DelayQueueItem implements Delayed {

        private Long queueTime;

        private DelayQueueItem(Long delayInMs) {
            // Converts the millisecond delay to nanoseconds on the nanoTime scale, since getDelay
            // compares against nanoTime.
            this.queueTime = System.nanoTime() + (delayInMs * 1000000L);
        }

        public Long getQueueTime() {
            return queueTime;
        }

        @Override
        public long getDelay(TimeUnit timeUnit) {
            return timeUnit.convert(queueTime - System.nanoTime(), TimeUnit.NANOSECONDS);
        }

        @Override
        public int compareTo(Delayed delayed) {
            // Casts without a check; it assumes the queue holds only DelayQueueItem.
            if (queueTime < ((DelayQueueItem) delayed).getQueueTime()) {
                return -1;
            }
            if (queueTime > ((DelayQueueItem) delayed).getQueueTime()) {
                return 1;
            }
            return 0;
        }

    }

}

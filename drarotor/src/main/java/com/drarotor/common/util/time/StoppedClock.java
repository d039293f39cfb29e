/*
 * Holds a time in milliseconds that only changes through its setters. It lets code run against a
 * controlled, repeatable time instead of the system clock.
 */
package com.drarotor.common.util.time;

import java.util.Date;

import org.joda.time.DateTime;

/**
 * Used to set or manipulate time.
 *
 */
public final class StoppedClock extends BaseClock {

    private long milliseconds;

    /**
     * The current time is read once here and then stays frozen.
     */
    public StoppedClock() {
        this(System.currentTimeMillis());
    }

    public StoppedClock(long milliseconds) {
        this.milliseconds = milliseconds;
    }

    /**
     * A null date or date-time throws here, because its time is read immediately.
     */
    public StoppedClock(Date date) {
        this(date.getTime());
    }

    public StoppedClock(DateTime dateTime) {
        this(dateTime.getMillis());
    }

    @Override
    public long getMillis() {
        return milliseconds;
    }

    /**
     * Both the date and date-time setters end up here, so milliseconds is the only state.
     */
    public void setMillis(long value) {
        this.milliseconds = value;
    }

    public void setDate(Date value) {
        setMillis(value.getTime());
    }

    public void setDateTime(DateTime value) {
        setMillis(value.getMillis());
    }

}

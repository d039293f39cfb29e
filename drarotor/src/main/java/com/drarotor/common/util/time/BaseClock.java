package com.drarotor.common.util.time;

import java.util.Date;

import org.joda.time.DateTime;

/**
 * Derives every reading from {@link #getMillis()}, so a subclass only has to say what time it is.
 */
public abstract class BaseClock implements Clock {

    /**
     * Each reading calls getMillis on its own, so readings from separate calls can differ.
     */
    @Override
    public long now() {
        return getMillis();
    }

    @Override
    public Date getDate() {
        return new Date(getMillis());
    }

    @Override
    public DateTime getDateTime() {
        return new DateTime(getMillis());
    }

}

package com.drarotor.common.util.time;

import java.util.Date;

import org.joda.time.DateTime;

/**
 * <p>
 * Class designed to assist with managing time.
 * </p>
 * 
 */
public interface Clock {

    /**
     * Returns the current highest precision system time.
     */
    public abstract long now();

    /**
     * Returns milliseconds since epoch date.
     */
    public abstract long getMillis();

    /**
     * Returns java util date.
     */
    public abstract Date getDate();

    /**
     * Returns Joda time.
     */
    public abstract DateTime getDateTime();

}

/*
 * Holds a cached value together with its key, the time it was fetched, and the id and claim time
 * of an updater. setUpdater stamps updaterSetAt with the current time, and updater itself has no
 * getter.
 */
package com.drarotor.common.util.cache.memcached;

import java.io.Serializable;
import java.util.Date;

public class MemcachedEntry<T> implements Serializable {

    private T value;
    private String key;
    private String updater;
    private Date updaterSetAt;
    private Date updated;

    public MemcachedEntry(final String key) {
        this.key = key;
    }

    public final T getValue() {
        return this.value;
    }

    public final String getKey() {
        return this.key;
    }

    public final Date getUpdated() {
        return this.updated;
    }

    public final Date getUpdaterSetAt() {
        return this.updaterSetAt;
    }

    /**
     * Both fields change together, so a non-null updaterSetAt always means setUpdater has run at
     * least once.
     */
    public final void setUpdater(final String updater) {
        this.updater = updater;
        this.updaterSetAt = new Date();
    }

    public final void setValue(final T value) {
        this.value = value;
    }

    public final void setUpdated(final Date updated) {
        this.updated = updated;
    }

}

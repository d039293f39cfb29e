package com.drarotor.common.util.cache.remote;

import java.io.Serializable;
import java.util.Date;

/**
 * Entry stored in memcached by the interceptor and updater. updated marks when the value was
 * fetched and drives the refresh decision; updater is set while a refresh runs, marking the entry
 * as claimed and altering the stored bytes for the compare-and-set lock.
 */
public class MemcachedEntry<T> implements Serializable {

    private T value;
    private String key;
    private String updater;
    private Date updaterSetAt;
    private Date updated;

    /**
     * Memcached entry.
     *
     * @param key key
     */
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
     * The updater id and the timestamp always change together, so the entry written back by a
     * compare-and-set differs from the one that was read.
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

package com.drarotor.common.util.cache.memcached;

import com.drarotor.common.util.cache.CacheNamespace;
import com.drarotor.common.util.cache.CacheService;
import com.drarotor.common.util.cache.CacheValueFactory;

import java.util.Date;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import net.spy.memcached.CASResponse;
import net.spy.memcached.CASValue;
import net.spy.memcached.MemcachedClient;
import net.spy.memcached.MemcachedClientIF;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * 
 * Cache service using memcached.
 * 
 * 
 * @param <T> the type being cached.
 * 
 */
public class MemcachedCacheService<T> implements CacheService<T> {

    /**
     * Timeout when shutting down the client. In seconds.
     */
    private static final int SHUTDOWN_TIMEOUT = 10;

    /**
     * The memcached client.
     */
    private MemcachedClientIF memcachedClient;

    /**
     * How long the cache will stay in the cache.
     */
    private int cacheExpiry;

    /**
     * The time difference between two consequtive updates of a cached entry. If
     * an update is already in place, the time since the last update has to
     * exceed the {@link updaterExpiry} before another update attempt can be
     * made.
     */
    private int updaterExpiry;

    /**
     * How long a value is considered valid. If the value of a request lays
     * between the {@link refreshExpiry} and the {@link cacheExpiry}, an update
     * of the cache entry is performed.
     */
    private int refreshExpiry;

    /**
     * A factory that produces new values.
     */
    private CacheValueFactory<T> valueFactory;

    /**
     * The logger.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(MemcachedCacheService.class);

    /**
     * System properties - version.
     */
    private String projectVersion;

    /**
     * Setter for the {@link memcachedClient}.
     *
     * @param memcachedClientIF the raw memcached client.
     */
    public final void setMemcachedClient(final MemcachedClientIF memcachedClientIF) {
        this.memcachedClient = memcachedClientIF;
    }

    /**
     * Setter for the {@link valueFactory}.
     *
     * @param valueFactory the value factory.
     */
    public final void setValueFactory(final CacheValueFactory<T> valueFactory) {
        this.valueFactory = valueFactory;
    }

    @Override
    public final T get(final CacheNamespace namespace, final String key) {
        // Null here covers both a missing key and a client failure caught in getFromCache.
        CASValue<T> casValue = getFromCache(namespace, key);

        if (casValue == null) {
            LOGGER.debug("No cache value available, fetching a new one");
            // With nothing cached, the value factory runs on this request and its result is stored
            // even when it is null.
            return updateEntry(namespace, new MemcachedEntry<T>(key)).getValue();
        }

        MemcachedEntry<T> cacheEntry = (MemcachedEntry<T>) casValue.getValue();

        if (cacheEntry == null) {
            cacheEntry = new MemcachedEntry<T>(key);
        }

        if (needsUpdating(cacheEntry)) {
            // Only the caller whose CAS write succeeds reloads the value; the others keep serving
            // the old one.
            if (becomeEntryUpdater(namespace, casValue)) {
                LOGGER.debug("Acquired update 'lock', updating entry: " + cacheEntry.getKey());
                return updateEntry(namespace, cacheEntry).getValue();
            } else {
                LOGGER.debug("Couldn't acquire update 'lock', using old value: " + cacheEntry.getKey());
            }
        }

        return cacheEntry.getValue();

    }

    private CASValue<T> getFromCache(final CacheNamespace namespace, final String key) {
        try {
            return (CASValue<T>) memcachedClient.gets(makeCacheKey(namespace, key));
        } catch (RuntimeException e) {
            //This prevents any error in Memcached to propagate up
            //It also protects MemcachedClientStub
            LOGGER.debug("Memcached communication error. {}", e.getMessage());
            return null;
        }
    }

    private boolean needsUpdating(final MemcachedEntry<T> cacheEntry) {
        if (cacheEntry == null) {
            return true;
        }

        Date now = new Date();

        // An entry past cacheExpiry is always reloaded. Between refreshExpiry and cacheExpiry it
        // is reloaded only if no updater claim was set within updaterExpiry seconds.
        return cacheHasExpired(now, cacheEntry)
                || (cacheNeedsToBeRefreshed(now, cacheEntry) && newUpdaterNeeded(now, cacheEntry));
    }

    private boolean cacheNeedsToBeRefreshed(final Date now, final MemcachedEntry<T> cacheEntry) {
        return cacheEntry.getUpdated() == null || hasExpired(cacheEntry.getUpdated(), now, refreshExpiry);
    }

    private boolean newUpdaterNeeded(final Date now, final MemcachedEntry<T> cacheEntry) {
        // The updater time is read from getUpdaterSetAt, while becomeEntryUpdater sets only the
        // updater name.
        return cacheEntry.getUpdaterSetAt() == null || hasExpired(cacheEntry.getUpdaterSetAt(), now, updaterExpiry);
    }

    private boolean cacheHasExpired(final Date now, final MemcachedEntry<T> cacheEntry) {
        return cacheEntry.getUpdated() == null || hasExpired(cacheEntry.getUpdated(), now, cacheExpiry);
    }

    private boolean hasExpired(final Date timestamp, final Date now, final Integer expiry) {
        return timeDifference(timestamp, now) >= expiry;
    }

    private int timeDifference(final Date timestamp, final Date now) {
        // Whole seconds, with the fraction truncated: a gap of 1999 ms counts as 1.
        Long difference = (now.getTime() - timestamp.getTime()) / 1000;
        return difference.intValue();
    }

    private MemcachedEntry<T> updateEntry(final CacheNamespace namespace, final MemcachedEntry<T> cacheEntry) {
        // The value factory may return null, which is then cached like any other value.
        cacheEntry.setValue(this.valueFactory.create(cacheEntry.getKey()));
        cacheEntry.setUpdated(new Date());

        // Uses plain set rather than cas, so it overwrites whatever is stored, including another
        // caller's update.
        this.memcachedClient.set(makeCacheKey(namespace, cacheEntry.getKey()), this.cacheExpiry, cacheEntry);

        return cacheEntry;
    }

    private boolean becomeEntryUpdater(final CacheNamespace namespace, final CASValue<T> casValue) {
        MemcachedEntry<T> cacheEntry = (MemcachedEntry<T>) casValue.getValue();

        if (cacheEntry == null) {
            return true;
        }

        // A random id makes each claim differ, so the CAS write always changes the stored entry.
        String me = UUID.randomUUID().toString();

        cacheEntry.setUpdater(me);

        // The claimed entry keeps the cache expiry, so it does not outlive a value factory that fails.
        String cacheKey = makeCacheKey(namespace, cacheEntry.getKey());
        CASResponse response = this.memcachedClient instanceof MemcachedClient
                ? ((MemcachedClient) this.memcachedClient).cas(cacheKey, casValue.getCas(), this.cacheExpiry,
                        cacheEntry, this.memcachedClient.getTranscoder())
                : this.memcachedClient.cas(cacheKey, casValue.getCas(), cacheEntry);

        // EXISTS means another client changed the entry since it was read, so this caller gives up
        // the update.
        if (response == null || response.equals(CASResponse.EXISTS)) {
            return false;
        } else if (response.equals(CASResponse.OK)) {
            return true;
        } else {
            LOGGER.warn("Memcached entry NOT FOUND when trying to become updater: " + cacheEntry.getKey());
            // The key is gone, so no one else holds the entry and this caller proceeds with the
            // update.
            return true;
        }
    }

    private String makeCacheKey(final CacheNamespace namespace, final String key) {
        // The project version is part of every key, so a new version reads none of the previous
        // version's entries.
        return namespace.getPrefix() + ':' + this.projectVersion + ':' + key;
    }

    /**
     * This should be called by Spring when finishing we own this memcached
     * instance.
     */
    public final void finish() {
        // Closes the shared injected client, which also affects every other service built from the
        // same factory.
        memcachedClient.shutdown(SHUTDOWN_TIMEOUT, TimeUnit.SECONDS);
    }

    /**
     * Setter for the {@link cacheExpiry}.
     *
     * @param cacheExpiry the cache expiry time.
     */
    public final void setCacheExpiry(final int cacheExpiry) {
        this.cacheExpiry = cacheExpiry;
    }

    /**
     * Setter for the {@link updaterExpiry}.
     *
     * @param updaterExpiry the updater expiry time.
     */
    public final void setUpdaterExpiry(final int updaterExpiry) {
        this.updaterExpiry = updaterExpiry;
    }

    /**
     * Setter for the {@link refreshExpiry}.
     *
     * @param refreshExpiry the refresh expiry time.
     */
    public final void setRefreshExpiry(final int refreshExpiry) {
        this.refreshExpiry = refreshExpiry;
    }

    /**
     * Set the project version.
     *
     * @param projectVersion The project version.
     */
    public final void setProjectVersion(final String projectVersion) {
        this.projectVersion = projectVersion;
    }
}

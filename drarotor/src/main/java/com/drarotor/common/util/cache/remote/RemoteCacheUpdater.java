package com.drarotor.common.util.cache.remote;

import java.util.Date;
import java.util.UUID;
import java.util.concurrent.Callable;

import net.spy.memcached.CASResponse;
import net.spy.memcached.CASValue;
import net.spy.memcached.MemcachedClient;
import net.spy.memcached.MemcachedClientIF;

import org.aopalliance.intercept.MethodInvocation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Background refresh of one stale entry. It runs the intercepted method at most once per entry
 * version, using memcached compare-and-set as a lock between competing updaters.
 */
public class RemoteCacheUpdater implements Callable<Object> {

    private static final Logger LOGGER = LoggerFactory.getLogger(RemoteCacheUpdater.class);

    private final String cacheKey;
    private final CASValue<Object> casValue;
    private final MemcachedClientIF memcachedClient;
    private final MethodInvocation methodInvocation;
    private final int cacheExpiry;

    /**
     * Cache updater task.
     *
     * @param methodInvocation method that populates the cache.
     * @param cacheKey cache key
     * @param casValue value from cache
     * @param memcachedClient memcached client
     * @param cacheExpiry cache entry expiry time
     */
    public RemoteCacheUpdater(final MethodInvocation methodInvocation, final String cacheKey,
            final CASValue<Object> casValue, final MemcachedClientIF memcachedClient,
            final int cacheExpiry) {
        this.methodInvocation = methodInvocation;
        this.cacheKey = cacheKey;
        this.casValue = casValue;
        this.memcachedClient = memcachedClient;
        this.cacheExpiry = cacheExpiry;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object call() throws Exception {
        try {
            // If the key has expired or been deleted since the read, gets returns null and the
            // NullPointerException is caught below, so nothing is refreshed.
            CASValue<Object> currentCasValue = memcachedClient.gets(cacheKey);
            MemcachedEntry<Object> currentEntry = (MemcachedEntry<Object>) currentCasValue.getValue();
            MemcachedEntry<Object> oldEntry = (MemcachedEntry<Object>) casValue.getValue();
            // A changed updated time means another updater already stored a fresh value, and a set
            // updater means another one is running the method now, so this task does nothing.
            boolean entryUpdated = oldEntry.getUpdated().getTime() != currentEntry.getUpdated().getTime();
            if (!entryUpdated && currentEntry.getUpdaterSetAt() == null && becomeEntryUpdater()) {
                LOGGER.debug("Acquired update 'lock', updating entry: " + cacheKey);
                return updateEntry().getValue();
            }
        } catch (Throwable e) {
            LOGGER.error("Could not update remote cache.", e);
        }
        return null;
    }

    /**
     * Return true if you managed to become entry updater.
     *
     * Only one thread should be able to acquire right to update the cache value. First someone acquires right to update,
     * after that noone else should be allowed to call methodInvocation.proceed().
     */
    @SuppressWarnings("unchecked")
    private boolean becomeEntryUpdater() {
        MemcachedEntry<Object> cacheEntry = (MemcachedEntry<Object>) casValue.getValue();
        if (cacheEntry == null) {
            return true;
        }
        String updaterId = UUID.randomUUID().toString();
        // The updater id changes the entry's bytes, so the compare-and-set fails for any other
        // task holding the same CAS id.
        cacheEntry.setUpdater(updaterId);

        // The claimed entry keeps the cache expiry, so it does not outlive a refresh that fails.
        CASResponse response = memcachedClient instanceof MemcachedClient
                ? ((MemcachedClient) memcachedClient).cas(cacheKey, casValue.getCas(), cacheExpiry, cacheEntry,
                        memcachedClient.getTranscoder())
                : memcachedClient.cas(cacheKey, casValue.getCas(), cacheEntry);
        // Any response other than EXISTS or null, NOT_FOUND included, counts as owning the update.
        return !(response == null || response.equals(CASResponse.EXISTS));
    }

    /**
     * This method launches the method that fetches the object.
     */
    private MemcachedEntry<Object> updateEntry() throws Throwable {
        // Invoked on a pool thread after the original call has returned; the invocation object
        // must still be valid there.
        Object value = methodInvocation.proceed();
        MemcachedEntry<Object> cacheEntry = new MemcachedEntry<>(cacheKey);
        cacheEntry.setValue(value);
        cacheEntry.setUpdated(new Date());
        memcachedClient.set(cacheKey, cacheExpiry, cacheEntry);
        return cacheEntry;
    }
}

package com.drarotor.common.util.cache.remote;

import net.spy.memcached.MemcachedClientIF;

/**
 * Per-name cache settings. expiry is the memcached time-to-live in seconds, refreshExpiry is the
 * entry age in seconds after which a background refresh starts, and thresholdInMs is the minimum
 * fetch time that makes a miss worth storing.
 */
public class RemoteCache {

    private final MemcachedClientIF memcachedClient;
    private final int expiry;
    private final int refreshExpiry;
    private final long thresholdInMs;

    /**
     * Remote cache.
     *
     * @param memcachedClient memcached client
     * @param expiryInS expiry in seconds
     * @param refreshExpiryInS refresh time in seconds
     * @param thresholdInMs threshold in milliseconds
     */
    public RemoteCache(final MemcachedClientIF memcachedClient, final int expiryInS, final int refreshExpiryInS,
            final long thresholdInMs) {
        this.memcachedClient = memcachedClient;
        this.expiry = expiryInS;
        this.refreshExpiry = refreshExpiryInS;
        this.thresholdInMs = thresholdInMs;
    }

    /**
     * Value expiry.
     *
     * @return expiry time
     */
    public final int getExpiry() {
        return this.expiry;
    }

    public final MemcachedClientIF getMemcachedClient() {
        return this.memcachedClient;
    }

    public final int getRefreshExpiry() {
        return this.refreshExpiry;
    }

    public final long getThresholdInMs() {
        return thresholdInMs;
    }
}

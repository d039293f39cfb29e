/*
 * Carries the settings for one named cache. RemoteCacheInterceptorFactory.create turns each
 * descriptor into a RemoteCache: name becomes the map key matched by RemotelyCacheable.name,
 * servers goes to AddrUtil.getAddresses, and the two second counts become the entry expiry and the
 * refresh age.
 */
package com.drarotor.common.util.cache.remote;

public class RemoteCacheDescriptor {

    private String name;
    private String servers;
    private int timeToLiveSeconds;
    private int timeToRefreshSeconds;
    /**
     * Defaults to 0, so a miss is stored once the method took at least 1 ms. With 0, a call
     * measured at 0 ms is not stored; one measured at 1 ms is.
     */
    private long thresholdInMs = 0;

    public final String getName() {
        return name;
    }

    public final void setName(final String name) {
        this.name = name;
    }

    public final String getServers() {
        return servers;
    }

    public final void setServers(final String servers) {
        this.servers = servers;
    }

    public final int getTimeToLiveSeconds() {
        return timeToLiveSeconds;
    }

    public final void setTimeToLiveSeconds(final int timeToLiveSeconds) {
        this.timeToLiveSeconds = timeToLiveSeconds;
    }

    public final int getTimeToRefreshSeconds() {
        return timeToRefreshSeconds;
    }

    public final void setTimeToRefreshSeconds(final int timeToRefreshSeconds) {
        this.timeToRefreshSeconds = timeToRefreshSeconds;
    }

    public final void setThresholdInMs(final long thresholdInMs) {
        this.thresholdInMs = thresholdInMs;
    }

    public final long getThresholdInMs() {
        return thresholdInMs;
    }
}

/*
 * Spring factory bean that builds the memcached client from two injected settings: the mode
 * chooses an in-process stub or a real client over the configured server list. Each client it
 * creates is recorded in a static list so that shutdown can close them.
 */
package com.drarotor.common.util.cache.memcached;

import java.util.ArrayList;
import java.util.List;

import net.spy.memcached.AddrUtil;
import net.spy.memcached.MemcachedClient;
import net.spy.memcached.MemcachedClientIF;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.beans.factory.config.AbstractFactoryBean;

/**
 * Memcached client factory bean.
 *
 */
public class MemcachedClientFactoryBean extends AbstractFactoryBean<MemcachedClientIF> {

    private static final Logger LOGGER = LoggerFactory.getLogger(MemcachedClientFactoryBean.class);

    /**
     * A comma-separated list of servers.
     */
    @Value("${gumtree.memcache.servers:localhost:11211}")
    private String memcacheServers;

    @Value("${gumtree.distributed_cache:stub}")
    private String distributedCache;

    private static List<MemcachedClientIF> memcachedClients;

    /**
     * The static list is replaced on every construction, so shutdown only sees clients created
     * since the most recent factory instance was built.
     */
    public MemcachedClientFactoryBean() {
        memcachedClients = new ArrayList<MemcachedClientIF>();
    }

    @Override
    public final Class<?> getObjectType() {
        return MemcachedClientIF.class;
    }

    @Override
    protected final MemcachedClientIF createInstance() throws Exception {
        LOGGER.info("Creating memcached client with the following settings: Mode: "
                + distributedCache + "; Servers: " + memcacheServers);

        MemcachedClientIF memcachedClient;

        // "stub" is tested first; a null mode falls to the second branch and yields a real client,
        // and any other value, including an empty string, throws.
        if (distributedCache != null && distributedCache.equals("stub")) {
            memcachedClient = new MemcachedClientStub();
        } else if (distributedCache == null || distributedCache.equals("memcached")) {
            // AddrUtil parses the comma-separated server string, "localhost:11211" by default,
            // into socket addresses.
            memcachedClient = new MemcachedClient(AddrUtil.getAddresses(memcacheServers));
        } else {
            throw new IllegalArgumentException("gumtree.distributed_cache has an invalid value: " + distributedCache);
        }

        memcachedClients.add(memcachedClient);

        return memcachedClient;
    }

    /**
     * This should be called by Spring when finishing we own this memcached
     * instance.
     */
    public final void shutdown() {
        // Each recorded client is shut down in creation order using its default shutdown.
        for (MemcachedClientIF memcachedClient : memcachedClients) {
            if (memcachedClient != null) {
                memcachedClient.shutdown();
            }
        }
    }

    /**
     * Set {@link #memcacheServers}.
     * 
     * @param memcacheServers
     *            the memcache servers.
     */
    public void setMemcacheServers(final String memcacheServers) {
        this.memcacheServers = memcacheServers;
    }

    /**
     * Set {@link #distributedCache}.
     * 
     * @param distributedCache
     *            the distributed cache mode.
     */
    public void setDistributedCache(final String distributedCache) {
        this.distributedCache = distributedCache;
    }
}

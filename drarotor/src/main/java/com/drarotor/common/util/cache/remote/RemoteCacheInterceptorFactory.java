/*
 * Builds RemoteCacheInterceptor instances from lists of cache descriptors and keeps every client
 * and executor it creates, so a single shutDown call can stop them all. create makes one memcached
 * client per descriptor, either real or the in-memory MemcachedClientStub depending on the stub
 * flag, plus one update executor per interceptor.
 */
package com.drarotor.common.util.cache.remote;

import com.drarotor.common.util.cache.memcached.MemcachedClientStub;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.spy.memcached.AddrUtil;
import net.spy.memcached.MemcachedClient;
import net.spy.memcached.MemcachedClientIF;

public class RemoteCacheInterceptorFactory {

    /**
     * Collects the clients of every interceptor this factory has built, so shutDown can close
     * them; nothing is ever removed.
     */
    private Set<MemcachedClientIF> memcachedClients = new HashSet<>();
    private Set<ExecutorService> updateTaskExecutorServices = new HashSet<>();
    /**
     * Read at each create call, so setStub must come before create to affect that interceptor's
     * clients.
     */
    private boolean stub = false;

    /**
     * Creates an instance of {@link RemoteCacheInterceptor}.
     * <p>Each created interceptor gets its own {@link ExecutorService} for update tasks.
     * 
     * @param descriptors Descriptors.
     * @param packageProperties Package properties.
     * @return interceptor.
     * @throws IOException IO Exception.
     */
    public final RemoteCacheInterceptor create(final List<RemoteCacheDescriptor> descriptors,
            final Properties packageProperties) throws IOException {

        Map<String, RemoteCache> caches = new HashMap<>();
        for (RemoteCacheDescriptor descriptor : descriptors) {
            // Each descriptor gets its own client even when two list the same servers. If two
            // descriptors share a name, the later one replaces the earlier in caches, but both
            // clients stay tracked and are shut down. The real MemcachedClient constructor is what
            // may throw the IOException declared by create.
            MemcachedClientIF memcachedClient = stub ? new MemcachedClientStub()
                    : new MemcachedClient(AddrUtil.getAddresses(descriptor.getServers()));
            RemoteCache cache = new RemoteCache(memcachedClient, descriptor.getTimeToLiveSeconds(),
                    descriptor.getTimeToRefreshSeconds(), descriptor.getThresholdInMs());
            caches.put(descriptor.getName(), cache);
            memcachedClients.add(memcachedClient);
        }

        // A cached pool starts threads as needed for the background refresh tasks that the
        // interceptor submits.
        ExecutorService updateTaskExecutorService = Executors.newCachedThreadPool();
        updateTaskExecutorServices.add(updateTaskExecutorService);
        return new RemoteCacheInterceptor(caches, updateTaskExecutorService, packageProperties);
    }

    public void setStub(final boolean stub) {
        this.stub = stub;
    }

    /**
     * Shuts the executors down before the clients. ExecutorService.shutdown refuses new update
     * tasks but does not wait for running ones, and the sets are not cleared, so calling this
     * again repeats every shutdown.
     */
    public final void shutDown() {
        for (ExecutorService executorService : updateTaskExecutorServices) {
            executorService.shutdown();
        }
        for (MemcachedClientIF memcachedClient : memcachedClients) {
            memcachedClient.shutdown();
        }
    }
}

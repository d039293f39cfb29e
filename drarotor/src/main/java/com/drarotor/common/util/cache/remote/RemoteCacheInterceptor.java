package com.drarotor.common.util.cache.remote;

import com.googlecode.ehcache.annotations.key.CacheKeyGenerator;
import com.googlecode.ehcache.annotations.key.HashCodeCacheKeyGenerator;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;

import net.spy.memcached.CASValue;
import net.spy.memcached.MemcachedClientIF;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.apache.commons.lang.ClassUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.Assert;

/**
 * Intercepts methods annotated with RemotelyCacheable. It serves cached values, stores slow
 * fetches on a miss, and refreshes stale entries in the background while still returning the stale
 * value.
 */
public class RemoteCacheInterceptor implements MethodInterceptor {

    private static final Logger LOGGER = LoggerFactory.getLogger(RemoteCacheInterceptor.class);

    private final Map<String, RemoteCache> caches;
    private final CacheKeyGenerator<Long> cacheKeyGenerator;
    private final ExecutorService updateTaskExecutorService;
    private final String buildVersion;

    /**
     * Interceptor for caching remotely.
     *
     * @param caches caches
     * @param updateTaskExecutorService executor service
     * @param packageProperties properties with application version
     */
    public RemoteCacheInterceptor(final Map<String, RemoteCache> caches,
            final ExecutorService updateTaskExecutorService, final Properties packageProperties) {
        this.caches = caches;
        this.updateTaskExecutorService = updateTaskExecutorService;
        // The build version is appended to every key, so a new release never reads entries written
        // by an older one.
        buildVersion = packageProperties.getProperty("version");
        // The key is a hash of a single string, so different parameter strings can still map to
        // the same key.
        HashCodeCacheKeyGenerator hashCodeKeyGenerator = new HashCodeCacheKeyGenerator(true, true);
        hashCodeKeyGenerator.setIncludeMethod(true);
        hashCodeKeyGenerator.setIncludeParameterTypes(true);
        hashCodeKeyGenerator.setUseReflection(true);
        cacheKeyGenerator = hashCodeKeyGenerator;
        LOGGER.info("Remote cache prefix: " + buildVersion);
    }

    @Override
    public final Object invoke(final MethodInvocation invocation) throws Throwable {
        Method method = invocation.getMethod();

        // Proceed if the method doesn't have the @RemotelyCacheable annotation.
        RemotelyCacheable annotation = method.getAnnotation(RemotelyCacheable.class);
        if (annotation == null) {
            return invocation.proceed();
        }

        return readFromCache(invocation, annotation.name());
    }

    @SuppressWarnings("unchecked")
    private Object readFromCache(final MethodInvocation invocation, final String cacheName) throws Throwable {
        // Get the cache instance with the name specified in the annotation.
        RemoteCache cache = caches.get(cacheName);
        if (cache == null) {
            // A misnamed cache fails every call to the method rather than falling back to an
            // uncached call.
            throw new RuntimeException("No cache named " + cacheName + " configured.");
        }
        MemcachedClientIF memcachedClient = cache.getMemcachedClient();

        // Build the object that will be used to generate long ID key.
        StringBuilder parameters = new StringBuilder();
        parameters.append(invocation.getThis().getClass().getName());
        parameters.append(invocation.getMethod().getName());
        // Null arguments add nothing to the key, so calls that differ only in which argument is
        // null produce the same key.
        for (Object argument : invocation.getArguments()) {
            if (argument != null) {

                // If argument is not primitive type, uses its Gumtree cache key.
                if (argument.getClass().isPrimitive()
                        || ClassUtils.wrapperToPrimitive(argument.getClass()) != null
                        || argument.getClass().equals(String.class)) {
                    parameters.append(argument.toString());
                } else {
                    Assert.isInstanceOf(GumtreeCacheable.class, argument);
                    GumtreeCacheable cacheable = (GumtreeCacheable) argument;
                    parameters.append(cacheable.getCacheKey());
                }
            }
        }
        if (buildVersion != null) {
            parameters.append(buildVersion);
        }

        // Generate the long key from the parameter's string representation.
        String cacheKey = cacheKeyGenerator.generateKey(parameters.toString()).toString();

        // Get the value from the cache using the long key (if it's there, that's it).
        CASValue<Object> casValue = getFromCache(memcachedClient, cacheKey);

        // If there was no value in the cache, fetch one and (if it took longer than the threshold) update the cache.
        if (casValue == null) {
            return fetchAndUpdateIfNeeded(invocation, cache, cacheKey);
        }

        // Update entry if it's too old. Spawn a thread to do the updating, so that the user doesn't have to block.
        MemcachedEntry<Object> entry = (MemcachedEntry<Object>) casValue.getValue();
        // The caller still gets the stale value immediately. Each stale read may submit another
        // updater; the compare-and-set in the updater decides which one runs the method.
        if (needsUpdating(entry, cache.getRefreshExpiry())) {
            RemoteCacheUpdater updater = new RemoteCacheUpdater(invocation, cacheKey, casValue,
                    memcachedClient, cache.getExpiry());
            updateTaskExecutorService.submit(updater);
        }

        return entry.getValue();
    }

    private Object fetchAndUpdateIfNeeded(final MethodInvocation invocation, final RemoteCache cache,
            final String cacheKey) throws Throwable {
        LOGGER.debug("No cache value available, fetching a new one");
        long threshold = cache.getThresholdInMs();
        long start = System.currentTimeMillis();
        Object value = invocation.proceed();
        // The value is stored only when the fetch took strictly longer than the threshold. For
        // example, with a threshold of 200 ms, a call taking 150 ms is returned but never cached,
        // so the next call fetches again.
        if (System.currentTimeMillis() - start > threshold) {
            updateEntry(cache, cacheKey, value);
        }
        return value;
    }

    /**
     * A memcached failure is treated as a miss, so the method runs uncached instead of failing.
     */
    private CASValue<Object> getFromCache(final MemcachedClientIF memcachedClient, final String key) {
        try {
            return memcachedClient.gets(key);
        } catch (RuntimeException e) {
            LOGGER.warn("Memcached communication error. {}", e.getMessage());
            return null;
        }
    }

    private void updateEntry(final RemoteCache cache, final String cacheKey, final Object value) throws Throwable {
        MemcachedEntry<Object> cacheEntry = new MemcachedEntry<>(cacheKey);
        cacheEntry.setValue(value);
        cacheEntry.setUpdated(new Date());
        cache.getMemcachedClient().set(cacheKey, cache.getExpiry(), cacheEntry);
    }

    private boolean needsUpdating(final MemcachedEntry<Object> entry, final int refreshExpiry) {
        Date now = new Date();
        return timeDifference(entry.getUpdated(), now) > refreshExpiry;
    }

    /**
     * Whole seconds, truncated. Assumes updated is not null, since a null date would throw here.
     */
    private int timeDifference(final Date timestamp, final Date now) {
        Long difference = (now.getTime() - timestamp.getTime()) / 1000;
        return difference.intValue();
    }

}

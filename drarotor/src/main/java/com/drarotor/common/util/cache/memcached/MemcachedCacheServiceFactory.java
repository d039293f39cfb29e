package com.drarotor.common.util.cache.memcached;

import com.drarotor.common.util.cache.CacheService;
import com.drarotor.common.util.cache.CacheServiceFactory;
import com.drarotor.common.util.cache.CacheValueFactory;

import java.io.IOException;
import java.util.Properties;

import javax.annotation.PostConstruct;

import net.spy.memcached.MemcachedClientIF;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

/**
 *
 * Factory for {@link MemcachedCacheService}.
 *
 *
 */
@Component
public class MemcachedCacheServiceFactory implements CacheServiceFactory {
    private static final Logger LOGGER = LoggerFactory.getLogger(MemcachedCacheServiceFactory.class);

    /**
     * The memcached client.
     */
    @Autowired
    private MemcachedClientIF memcachedClient;

    @Autowired
    @Qualifier("packageProperties")
    private Properties packageProperties;

    /**
     * How long the cache will stay in the cache.
     */
    @Value("${gumtree.memcache.expiry:900}")
    private int cacheExpiry;

    /**
     * The time difference between two consequtive updates of a cached entry. If
     * an update is already in place, the time since the last update has to
     * exceed the {@link updaterExpiry} before another update attempt can be
     * made.
     */
    @Value("${gumtree.memcache.updaterExpiry:10}")
    private int updaterExpiry;

    /**
     * How long a value is considered valid. If the value of a request lays
     * between the {@link refreshExpiry} and the {@link cacheExpiry}, an update
     * of the cache entry is performed.
     */
    @Value("${gumtree.memcache.refreshExpiry:600}")
    private int refreshExpiry;

    /**
     * Project version used when the package properties have no version.
     */

    @Value("${gumtree.memcache.devProjectVersion:DEV}")
    private String devProjectVersion;
    private String projectVersion;


    @Override
    public final <T> CacheService<T> getService(final CacheValueFactory<T> valueFactory) {
        // Each call makes a new service holding its own value factory, while all of them share one
        // memcached client.
        MemcachedCacheService<T> service = new MemcachedCacheService<T>();

        // in non test env, memcached client is injected
        service.setMemcachedClient(memcachedClient);
        service.setValueFactory(valueFactory);
        service.setCacheExpiry(cacheExpiry);
        service.setUpdaterExpiry(updaterExpiry);
        service.setRefreshExpiry(refreshExpiry);
        // Set by the PostConstruct hook; a service built before that hook runs would get a null
        // version in its keys.
        service.setProjectVersion(projectVersion);

        return service;
    }

    @PostConstruct
    private void loadVersionFromPackageProperties() throws IOException {
        String versionString = packageProperties.getProperty("version");
        // An empty or missing "version" property falls back to devProjectVersion, "DEV" by
        // default.
        projectVersion = StringUtils.hasLength(versionString) ? versionString : devProjectVersion;
        LOGGER.info("MemcachedCacheServiceFactory - Project Version: " + projectVersion);
    }


}

/*
 * Boots a Spring context wired the way an application wires the memcached cache service. It checks
 * that the service caches per namespace and key, fetches again once the refresh expiry has passed,
 * calls the value factory on every lookup in stub mode, and rejects an unknown mode. A counting
 * value factory appends a running count to each key, so each returned string shows which factory
 * call produced it. These tests need a memcached server on the local default port.
 */
package com.drarotor.common.util.cache.memcached;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.drarotor.common.util.cache.CacheNamespace;
import com.drarotor.common.util.cache.CacheService;
import com.drarotor.common.util.cache.CacheServiceFactory;
import com.drarotor.common.util.cache.CacheValueFactory;

import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.springframework.beans.factory.BeanCreationException;
import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public class MemcachedCacheServiceTest {

    /**
     * One context per test instance, closed after each test.
     */
    private final AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
    private final AtomicInteger created = new AtomicInteger();
    /**
     * The counter is shared by every lookup in a test, so "a1" then "b2" means the second factory
     * call served key b.
     */
    private final CacheValueFactory<String> valueFactory = new CacheValueFactory<String>() {
        public String create(final String key) {
            return key + created.incrementAndGet();
        }
    };

    /** The context a caller wires: annotation-config, a property placeholder, packageProperties and the two beans. */
    private CacheService<String> service(final String mode, final String refreshExpiry) {
        final Properties settings = new Properties();
        settings.setProperty("gumtree.distributed_cache", mode);
        settings.setProperty("gumtree.memcache.servers", "127.0.0.1:11211");
        settings.setProperty("gumtree.memcache.refreshExpiry", refreshExpiry);
        final PropertyPlaceholderConfigurer placeholder = new PropertyPlaceholderConfigurer();
        placeholder.setProperties(settings);
        // Added before refresh so the mode, server and expiry placeholders resolve when the beans
        // are created.
        context.addBeanFactoryPostProcessor(placeholder);
        final Properties packageProperties = new Properties();
        // A new random version for each context. Each test expects its first lookup to call the
        // factory even though the memcached server outlives the test.
        packageProperties.setProperty("version", UUID.randomUUID().toString());
        context.getBeanFactory().registerSingleton("packageProperties", packageProperties);
        final RootBeanDefinition client = new RootBeanDefinition(MemcachedClientFactoryBean.class);
        // Closing the context in the after-test method calls shutdown on the client through this
        // destroy method.
        client.setDestroyMethodName("shutdown");
        context.registerBeanDefinition("memcachedClient", client);
        context.register(MemcachedCacheServiceFactory.class);
        context.refresh();
        // The factory registered from the configuration class builds the service around the
        // counting value factory.
        return context.getBean(CacheServiceFactory.class).getService(valueFactory);
    }

    @After
    public void close() {
        context.close();
    }

    @Test
    public void memcachedServesAKeyAgainWithoutTheValueFactory() {
        final CacheService<String> service = service("memcached", "600");
        // The repeat of the same namespace and key is served without the factory.
        assertEquals("a1", service.get(CacheNamespace.VIP_PAGE_MODEL, "a"));
        assertEquals("a1", service.get(CacheNamespace.VIP_PAGE_MODEL, "a"));
        assertEquals("b2", service.get(CacheNamespace.VIP_PAGE_MODEL, "b"));
        // The same key in another namespace is a separate entry, so three factory calls happen in
        // all.
        assertEquals("a3", service.get(CacheNamespace.CATEGORY_LANDING_PAGE_MODEL, "a"));
        assertEquals(3, created.get());
    }

    @Test
    public void anEntryPastRefreshExpiryIsFetchedAgain() throws Exception {
        // With a refresh expiry of one second, the 1.1 s sleep puts the entry past it. The next
        // get calls the factory, and that new value is then served from the cache.
        final CacheService<String> service = service("memcached", "1");
        assertEquals("a1", service.get(CacheNamespace.VIP_PAGE_MODEL, "a"));
        Thread.sleep(1100);
        assertEquals("a2", service.get(CacheNamespace.VIP_PAGE_MODEL, "a"));
        assertEquals("a2", service.get(CacheNamespace.VIP_PAGE_MODEL, "a"));
    }

    @Test
    public void stubModeFetchesEveryTime() {
        // In stub mode each get reaches the factory, so the count rises on every call.
        final CacheService<String> service = service("stub", "600");
        assertEquals("a1", service.get(CacheNamespace.VIP_PAGE_MODEL, "a"));
        assertEquals("a2", service.get(CacheNamespace.VIP_PAGE_MODEL, "a"));
    }

    @Test
    public void anUnknownModeFails() {
        try {
            service("redis", "600");
            fail();
        } catch (final BeanCreationException e) {
            // The mode error comes out of refresh wrapped in BeanCreationException, and its
            // deepest cause is IllegalArgumentException.
            assertTrue(e.getMostSpecificCause() instanceof IllegalArgumentException);
        }
    }
}

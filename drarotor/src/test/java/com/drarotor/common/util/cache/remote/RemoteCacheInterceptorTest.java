/*
 * Wraps a counting target in a Spring AOP proxy whose advice comes from the remote cache
 * interceptor factory, then checks which calls reach the target. Repeat calls with equal arguments
 * or equal cache keys are answered from memcached, and stale entries are returned while one
 * background refresh runs. Unannotated methods pass through, while an unconfigured cache name or
 * an unsupported argument type fails, and stub mode turns caching off. The target's return value
 * records how many times it has run. A local memcached server is needed.
 */
package com.drarotor.common.util.cache.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Collections;
import java.util.Date;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.springframework.aop.framework.ProxyFactory;

public class RemoteCacheInterceptorTest {

    /**
     * find uses the one configured cache name, unconfigured names a cache with no descriptor, and
     * uncached carries no annotation.
     */
    public interface Lookup {
        @RemotelyCacheable(name = "test.cache")
        String find(Object argument);

        @RemotelyCacheable(name = "missing.cache")
        String unconfigured(String argument);

        String uncached(String argument);
    }

    public static class CountingLookup implements Lookup {
        private final AtomicInteger calls = new AtomicInteger();
        /**
         * Volatile because a refresh may run the target on another thread while a test changes the
         * delay.
         */
        private volatile long millis = 5;

        public String find(final Object argument) {
            final int call = calls.incrementAndGet();
            try {
                // Slower than the threshold, so a miss is stored.
                Thread.sleep(millis);
            } catch (final InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return "call" + call;
        }

        public String unconfigured(final String argument) {
            return find(argument);
        }

        public String uncached(final String argument) {
            return find(argument);
        }
    }

    /**
     * An argument that supplies its own cache key; two instances returning the same key count as
     * the same call.
     */
    private static GumtreeCacheable cacheable(final String key) {
        return new GumtreeCacheable() {
            public String getCacheKey() {
                return key;
            }
        };
    }

    private final RemoteCacheInterceptorFactory factory = new RemoteCacheInterceptorFactory();

    private Lookup lookup(final int timeToRefreshSeconds) throws Exception {
        return lookup(timeToRefreshSeconds, new CountingLookup());
    }

    private Lookup lookup(final int timeToRefreshSeconds, final CountingLookup target) throws Exception {
        final RemoteCacheDescriptor descriptor = new RemoteCacheDescriptor();
        descriptor.setName("test.cache");
        descriptor.setServers("127.0.0.1:11211");
        descriptor.setTimeToLiveSeconds(60);
        descriptor.setTimeToRefreshSeconds(timeToRefreshSeconds);
        final Properties packageProperties = new Properties();
        // A fresh random version per proxy, since every test expects its first call to reach the
        // target.
        packageProperties.setProperty("version", UUID.randomUUID().toString());
        final ProxyFactory proxyFactory = new ProxyFactory(target);
        proxyFactory.addInterface(Lookup.class);
        // The single descriptor is the only cache this advice is configured with.
        proxyFactory.addAdvice(factory.create(Collections.singletonList(descriptor), packageProperties));
        return (Lookup) proxyFactory.getProxy();
    }

    @After
    public void shutDown() {
        factory.shutDown();
    }

    @Test
    public void aSecondCallWithTheSameArgumentsIsServedFromMemcached() throws Exception {
        final Lookup lookup = lookup(600);
        assertEquals("call1", lookup.find("a"));
        assertEquals("call1", lookup.find("a"));
        // A new string argument is a new key, so the count moves on.
        assertEquals("call2", lookup.find("b"));
        // Key-supplying arguments are cached by their key: the second "k1" is a hit and "k2" a
        // miss.
        assertEquals("call3", lookup.find(cacheable("k1")));
        assertEquals("call3", lookup.find(cacheable("k1")));
        assertEquals("call4", lookup.find(cacheable("k2")));
    }

    @Test
    public void aStaleEntryIsReturnedAndRefreshedInTheBackground() throws Exception {
        // A refresh time of zero makes any entry stale. After 1.1 s the read still returns call1
        // at once, and polling every 50 ms for up to 30 s waits for the background refresh to
        // store a newer value.
        final Lookup lookup = lookup(0);
        assertEquals("call1", lookup.find("a"));
        Thread.sleep(1100);
        assertEquals("call1", lookup.find("a"));
        String value = "call1";
        for (int i = 0; i < 600 && value.equals("call1"); i++) {
            Thread.sleep(50);
            value = lookup.find("a");
        }
        assertNotEquals("call1", value);
    }

    @Test
    public void staleReadsDuringARefreshStartNoSecondOne() throws Exception {
        final CountingLookup target = new CountingLookup();
        final Lookup lookup = lookup(0, target);
        assertEquals("call1", lookup.find("a"));
        Thread.sleep(1100);
        // A one-second target delay keeps the refresh running across many polls. Seeing call2 with
        // exactly two target calls shows that the stale reads in between started no further
        // refresh.
        target.millis = 1000;
        String value = "call1";
        for (int i = 0; i < 600 && value.equals("call1"); i++) {
            value = lookup.find("a");
            Thread.sleep(50);
        }
        assertEquals("call2", value);
        assertEquals(2, target.calls.get());
    }

    @Test
    public void methodsOutsideTheRulesRunOrFail() throws Exception {
        final Lookup lookup = lookup(600);
        // Without the annotation every call reaches the target.
        assertEquals("call1", lookup.uncached("a"));
        assertEquals("call2", lookup.uncached("a"));
        try {
            // An annotated name with no matching descriptor fails with a message naming that
            // cache.
            lookup.unconfigured("a");
            fail();
        } catch (final RuntimeException e) {
            assertTrue(e.getMessage().contains("missing.cache"));
        }
        try {
            // A Date is neither a simple value nor a key-supplying type, so the call is refused
            // with IllegalArgumentException.
            lookup.find(new Date());
            fail();
        } catch (final IllegalArgumentException e) {
            // neither simple nor GumtreeCacheable
        }
    }

    @Test
    public void stubModeRunsTheMethodEveryTime() throws Exception {
        // Set before the advice is created; each find then reaches the target.
        factory.setStub(true);
        final Lookup lookup = lookup(600);
        assertEquals("call1", lookup.find("a"));
        assertEquals("call2", lookup.find("a"));
    }
}

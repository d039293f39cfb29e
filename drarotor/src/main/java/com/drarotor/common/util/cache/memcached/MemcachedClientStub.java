/*
 * Implements the spymemcached client interface with one in-process HashMap instead of server
 * connections. add, both set overloads and delete write the map, and get(String) reads it. Every
 * other operation does no work and returns null, 0, true or nothing. RemoteCacheInterceptorFactory
 * builds this class in place of a networked MemcachedClient when its stub flag is on. Expiry
 * arguments and transcoders are accepted but ignored, so stored entries never expire and are kept
 * as the same objects that were passed in.
 */
package com.drarotor.common.util.cache.memcached;

import com.google.common.util.concurrent.Futures;

import java.net.SocketAddress;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import net.spy.memcached.CASResponse;
import net.spy.memcached.CASValue;
import net.spy.memcached.ConnectionObserver;
import net.spy.memcached.MemcachedClientIF;
import net.spy.memcached.NodeLocator;
import net.spy.memcached.internal.BulkFuture;
import net.spy.memcached.transcoders.Transcoder;

/**
 * Holds no connection, so creating one needs no server addresses and throws no IOException, unlike
 * a real MemcachedClient.
 */
public class MemcachedClientStub implements MemcachedClientIF {

    /**
     * Maps each key to the stored object and is the only state shared by the write and read
     * methods. It holds references rather than serialized copies, so later changes to a stored
     * object show through get(String).
     */
    private Map<String, Object> keyValues = new HashMap<>();

    /**
     * The server, transcoder and locator queries all return null. RemoteCacheUpdater only calls
     * getTranscoder on an instance of the real MemcachedClient, so it does not reach this one.
     */
    @Override
    public final Collection<SocketAddress> getAvailableServers() {
        return null;
    }

    @Override
    public final Collection<SocketAddress> getUnavailableServers() {
        return null;
    }

    @Override
    public final Transcoder<Object> getTranscoder() {
        return null;
    }

    @Override
    public final NodeLocator getNodeLocator() {
        return null;
    }

    /**
     * append and prepend leave the map unchanged and return null instead of a Future, so a caller
     * must not call get() on the result.
     */
    @Override
    public final Future<Boolean> append(final long cas, final String key, final Object val) {
        return null;
    }

    @Override
    public final <T> Future<Boolean> append(final long cas, final String key, final T val,
            final Transcoder<T> tc) {
        return null;
    }

    @Override
    public final Future<Boolean> prepend(final long cas, final String key, final Object val) {
        return null;
    }

    @Override
    public final <T> Future<Boolean> prepend(final long cas, final String key, final T val,
            final Transcoder<T> tc) {
        return null;
    }

    @Override
    public final <T> Future<CASResponse> asyncCAS(final String key, final long casId, final T value,
            final Transcoder<T> tc) {
        return null;
    }

    @Override
    public final Future<CASResponse> asyncCAS(final String key, final long casId, final Object value) {
        return null;
    }

    /**
     * Stores nothing and returns null. RemoteCacheUpdater.becomeEntryUpdater reads a null response
     * as failing to claim the entry.
     */
    @Override
    public final <T> CASResponse cas(final String key, final long casId, final T value, final Transcoder<T> tc) {
        return null;
    }

    @Override
    public final CASResponse cas(final String key, final long casId, final Object value) {
        return null;
    }

    @Override
    public final <T> Future<Boolean> add(final String key, final int exp, final T o, final Transcoder<T> tc) {
        return null;
    }

    /**
     * Stores even when the key already exists, overwriting the old value, and the future always
     * reports true; exp is ignored. Example: add("k", 60, a) then add("k", 60, b) leaves b under
     * k.
     */
    @Override
    public final Future<Boolean> add(final String key, final int exp, final Object o) {
        keyValues.put(key, o);
        return Futures.immediateFuture(true);
    }

    /**
     * tc is ignored and o is stored as it is, so a later get(String) returns that same object.
     */
    @Override
    public final <T> Future<Boolean> set(final String key, final int exp, final T o, final Transcoder<T> tc) {
        keyValues.put(key, o);
        return Futures.<Boolean>immediateFuture(true);
    }

    /**
     * RemoteCacheInterceptor.updateEntry and RemoteCacheUpdater.updateEntry store their
     * MemcachedEntry through this overload; here the entry lands in the map with no expiry.
     */
    @Override
    public final Future<Boolean> set(final String key, final int exp, final Object o) {
        keyValues.put(key, o);
        return Futures.immediateFuture(true);
    }

    @Override
    public final <T> Future<Boolean> replace(final String key, final int exp, final T o,
            final Transcoder<T> tc) {
        return null;
    }

    @Override
    public final Future<Boolean> replace(final String key, final int exp, final Object o) {
        return null;
    }

    /**
     * asyncGet and the typed get return null even for stored keys; only get(String) reads the map.
     */
    @Override
    public final <T> Future<T> asyncGet(final String key, final Transcoder<T> tc) {
        return null;
    }

    @Override
    public final Future<Object> asyncGet(final String key) {
        return null;
    }

    @Override
    public final <T> Future<CASValue<T>> asyncGets(final String key, final Transcoder<T> tc) {
        return null;
    }

    @Override
    public final Future<CASValue<Object>> asyncGets(final String key) {
        return null;
    }

    @Override
    public final <T> CASValue<T> gets(final String key, final Transcoder<T> tc) {
        return null;
    }

    /**
     * Always null, so a RemoteCacheInterceptor backed by this class finds no CASValue and runs the
     * intercepted method on every call. Its set still records the result, which can only be read
     * back through get(String).
     */
    @Override
    public final CASValue<Object> gets(final String key) {
        return null;
    }

    @Override
    public final <T> T get(final String key, final Transcoder<T> tc) {
        return null;
    }

    /**
     * Returns the stored object, or null when the key is absent; a stored null value and a missing
     * key both give null.
     */
    @Override
    public final Object get(final String key) {
        return keyValues.get(key);
    }

    /**
     * None of the bulk reads consults the map; each returns null rather than a BulkFuture or map.
     */
    @Override
    public final <T> BulkFuture<Map<String, T>> asyncGetBulk(final Collection<String> keys, final Transcoder<T> tc) {
        return null;
    }

    @Override
    public final BulkFuture<Map<String, Object>> asyncGetBulk(final Collection<String> keys) {
        return null;
    }

    @Override
    public final <T> BulkFuture<Map<String, T>> asyncGetBulk(final Transcoder<T> tc, final String... keys) {
        return null;
    }

    @Override
    public final BulkFuture<Map<String, Object>> asyncGetBulk(final String... keys) {
        return null;
    }

    @Override
    public final <T> Map<String, T> getBulk(final Collection<String> keys,
            final Transcoder<T> tc) {
        return null;
    }

    @Override
    public final Map<String, Object> getBulk(final Collection<String> keys) {
        return null;
    }

    @Override
    public final <T> Map<String, T> getBulk(final Transcoder<T> tc, final String... keys) {
        return null;
    }

    @Override
    public final Map<String, Object> getBulk(final String... keys) {
        return null;
    }

    @Override
    public final Map<SocketAddress, String> getVersions() {
        return null;
    }

    @Override
    public final Map<SocketAddress, Map<String, String>> getStats() {
        return null;
    }

    @Override
    public final Map<SocketAddress, Map<String, String>> getStats(final String prefix) {
        return null;
    }

    /**
     * No counters are kept: every incr and decr returns 0 whatever by and def are, and the map is
     * untouched.
     */
    @Override
    public final long incr(final String key, final int by) {
        return 0;
    }

    @Override
    public final long decr(final String key, final int by) {
        return 0;
    }

    @Override
    public final long incr(final String key, final int by, final long def, final int exp) {
        return 0;
    }

    @Override
    public final long decr(final String key, final int by, final long def, final int exp) {
        return 0;
    }

    @Override
    public final Future<Long> asyncIncr(final String key, final int by) {
        return null;
    }

    @Override
    public final Future<Long> asyncDecr(final String key, final int by) {
        return null;
    }

    @Override
    public final long incr(final String key, final int by, final long def) {
        return 0;
    }

    @Override
    public final long decr(final String key, final int by, final long def) {
        return 0;
    }

    /**
     * Removes the key if present. The future reports true whether or not anything was removed, so
     * delete("missing") still yields true.
     */
    @Override
    public final Future<Boolean> delete(final String key) {
        keyValues.remove(key);
        return Futures.immediateFuture(true);
    }

    /**
     * flush returns null and leaves every stored entry in place.
     */
    @Override
    public final Future<Boolean> flush(final int delay) {
        return null;
    }

    @Override
    public final Future<Boolean> flush() {
        return null;
    }

    /**
     * Does nothing, so the map stays readable after RemoteCacheInterceptorFactory.shutDown calls
     * this.
     */
    @Override
    public final void shutdown() {
    }

    /**
     * Returns true at once without waiting, whatever timeout and unit are given.
     */
    @Override
    public final boolean shutdown(final long timeout, final TimeUnit unit) {
        return true;
    }

    @Override
    public final boolean waitForQueues(final long timeout, final TimeUnit unit) {
        return true;
    }

    /**
     * Observers are not recorded, so add and remove both report true and no connection events are
     * ever delivered.
     */
    @Override
    public final boolean addObserver(final ConnectionObserver obs) {
        return true;
    }

    @Override
    public final boolean removeObserver(final ConnectionObserver obs) {
        return true;
    }

    @Override
    public final <T> BulkFuture<Map<String, T>> asyncGetBulk(final Collection<String> keys,
            final Iterator<Transcoder<T>> tcIter) {
        return null;
    }

    @Override
    public final Set<String> listSaslMechanisms() {
        return null;
    }

    /**
     * touch, getAndTouch and their async forms change no expiry and return null.
     */
    @Override
    public final <T> Future<Boolean> touch(final String key, final int exp, final Transcoder<T> tc) {
        return null;
    }

    @Override
    public final <T> Future<Boolean> touch(final String key, final int exp) {
        return null;
    }

    @Override
    public final <T> CASValue<T> getAndTouch(final String key, final int exp, final Transcoder<T> tc) {
        return null;
    }

    @Override
    public final CASValue<Object> getAndTouch(final String key, final int exp) {
        return null;
    }

    @Override
    public final <T> Future<CASValue<T>> asyncGetAndTouch(final String key, final int exp, final Transcoder<T> tc) {
        return null;
    }

    @Override
    public final Future<CASValue<Object>> asyncGetAndTouch(final String key, final int exp) {
        return null;
    }

    /**
     * getAndLock and asyncGetAndLock lock nothing and return null.
     */
    @Override
    public final <T> CASValue<T> getAndLock(final String key, final int exp, final Transcoder<T> tc) {
        return null;
    }

    @Override
    public final CASValue<Object> getAndLock(final String key, final int exp) {
        return null;
    }

    @Override
    public final <T> Future<CASValue<T>> asyncGetAndLock(final String key, final int exp, final Transcoder<T> tc) {
        return null;
    }

    @Override
    public final Future<CASValue<Object>> asyncGetAndLock(final String key, final int exp) {
        return null;
    }
}

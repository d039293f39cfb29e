package com.drarotor.common.util.cache.remote;

/**
 * Objects implementing this interface should return a string key unique to the value of the object. Two objects with
 * the same value should return the same cache key.
 */
public interface GumtreeCacheable {

    String getCacheKey();

}

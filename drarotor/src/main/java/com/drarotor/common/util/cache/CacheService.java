package com.drarotor.common.util.cache;

/**
 * 
 * Cache service.
 * 
 * 
 * @param <T> the type of the data to store/retrieve.
 * 
 */
public interface CacheService<T> {
	/**
	 * Get data from the cache.
	 * 
	 * It is possible that the value is not cached already. In that case, the
	 * {@link CacheValueFactory} associated with this cache is called to get the
	 * value.
	 * 
	 * In the case it is possible to use stale value, this might be returned. In
	 * the case that no stale value is available from the cache, fetch a new
	 * value from the value factory to return.
	 * 
	 * @param namespace
	 *            points to the section of the cache that is read from.
	 * @param key
	 *            identifies the actual item inside the namespace that is
	 *            retrieved.
	 * @return the value retrieved from the cache or from the value factory.
	 */
	T get(CacheNamespace namespace, String key);
}

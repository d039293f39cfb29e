package com.drarotor.common.util.cache;

/**
 * Cache value factory.
 * 
 * Used to create a value that is not in the cache.
 * 
 * @param <T> the type of value to create.
 * 
 */
public interface CacheValueFactory<T> {

	/**
	 * Create the value identified by the passed key.
	 * 
	 * If the value cannot be created (e.g. it is not available), null is
	 * returned.
	 * 
	 * @param key
	 *            identifies the value to create.
	 * @return the value or null if it cannot be created.
	 */
	T create(String key);
}

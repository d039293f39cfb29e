package com.drarotor.common.util.cache;

/**
 * 
 * Factory for {@link CacheService}.
 * 
 *
 */
public interface CacheServiceFactory {
	/**
	 * Get a cache service.
	 * 
	 * @param valueFactory
	 *            The value factory that are used if the value is not in the
	 *            cache.
	 * @param <T>
	 *            the object type to store in the cache.
	 * 
	 * @return the cache service.
	 */
	<T> CacheService<T> getService(CacheValueFactory<T> valueFactory);
}

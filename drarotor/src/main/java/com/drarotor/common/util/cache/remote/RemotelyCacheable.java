package com.drarotor.common.util.cache.remote;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Use this annotation to tell the interceptor to start caching method output.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD })
public @interface RemotelyCacheable {

    /**
     * Name of the cache that is used to store this method's results. A typical name should be similar to
     * "namespace.action" - they have to be configured in application context for the
     * RemoteCacheInterceptorFactory.
     *
     * @return name
     */
    String name();
}

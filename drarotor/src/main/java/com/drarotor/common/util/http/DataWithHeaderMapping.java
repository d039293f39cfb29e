/*
 * Pairs a response body of any type with the values of selected response headers, keyed by header
 * name.
 */
package com.drarotor.common.util.http;

import java.util.Map;

public class DataWithHeaderMapping<T > {

    private final T data;
    private final Map<String, String> headerMapping;

    public DataWithHeaderMapping(T data, Map<String, String> headerMapping) {
        this.data = data;
        this.headerMapping = headerMapping;
    }

    public T getData() {
        return data;
    }

    public Map<String, String> getHeaderMapping() {
        return headerMapping;
    }
}

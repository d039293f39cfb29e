/*
 * Declares HTTP calls that return a JSON-mapped object, a string body, or a body together with
 * chosen header values, plus the status codes that response handlers check.
 */
package com.drarotor.common.util.http;

import java.util.Map;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;

public interface GumtreeHttpClient {

    static final int HTTP_OK = 200;
    static final int HTTP_NOT_FOUND = 404;

    <T> T get(String url, Class<T> returnType);

    <T> T post(HttpPost req, Class<T> returnType);

    String get(HttpGet req, Map<String, String> headers);

    <T> DataWithHeaderMapping<T> getWithHeaderValues(String url, Class<T> returnType, String[] headerKeys);

    DataWithHeaderMapping<String> getWithHeaders(HttpGet req, String[] headerKeys);
}

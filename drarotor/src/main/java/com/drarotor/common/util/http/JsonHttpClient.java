/*
 * Wraps a supplied HttpClient so callers get either a Jackson-mapped object or a string body,
 * optionally with chosen response header values. URL-based calls build a GET with JSON accept and
 * content-type headers. Request-based calls send the caller's request plus any non-blank extra
 * headers. Every call ends in one private method, which runs the request with a response handler
 * and wraps I/O failures in HttpRequestException.
 */
package com.drarotor.common.util.http;

import java.io.IOException;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.codehaus.jackson.map.ObjectMapper;

public final class JsonHttpClient implements GumtreeHttpClient {

    private final HttpClient httpClient;

    private final ObjectMapper objectMapper;
    
    /**
     * Created once and reused by every string-returning call.
     */
    private final StringClientResponseHandler defaultResponseHandler = new StringClientResponseHandler();

    public JsonHttpClient(final HttpClient httpClient, final ObjectMapper objectMapper) {
        this.httpClient = httpClient;
        this.objectMapper = objectMapper;
    }

    public <T> T get(final String url, final Class<T> returnType) {
        // A null header map means only the two JSON headers from httpGet are sent.
        return getHandlingException(url, new JsonClientResponseHandler<T>(returnType, objectMapper), null);
    }

    public <T> T post(final HttpPost req, final Class<T> returnType) {
        // The caller's POST is sent as given; no JSON headers are added to it.
        return getHandlingException(req, new JsonClientResponseHandler<T>(returnType, objectMapper), null);
    }
    
    public String get(final HttpGet req, final Map<String, String> headers){
        // Extra headers are added to the caller's request object itself, so reusing that request
        // sends them a second time.
        return getHandlingException(req, defaultResponseHandler, headers);
    }

    public <T> DataWithHeaderMapping<T> getWithHeaderValues(String url, Class<T> returnType, String[] headerKeys) {
        final JsonClientResponseHandler<T> jsonResponseHandler = new JsonClientResponseHandler<T>(returnType, objectMapper);
        // Wraps the JSON handler so its mapped result comes back together with the values for
        // headerKeys.
        final ResponseHandlerProcessingHeader<T> responseHandlerProcessingHeader = new ResponseHandlerProcessingHeader<T>(jsonResponseHandler, headerKeys);
        return getHandlingException(url, responseHandlerProcessingHeader, null);                        
    }
    public DataWithHeaderMapping<String> getWithHeaders(HttpGet req, String[] headerKeys){        
        final ResponseHandlerProcessingHeader<String> responseHandlerProcessingHeader = new ResponseHandlerProcessingHeader<String>(defaultResponseHandler, headerKeys);
        return getHandlingException(req, responseHandlerProcessingHeader, null);        
    }

    private <T> T getHandlingException(final String url, final ResponseHandler<T> responseHandler, final Map<String, String> headers) {
        final HttpGet request = httpGet(url);
        return getHandlingException(request, responseHandler, headers);
    }
    
    private <T> T getHandlingException(final HttpRequestBase request, final ResponseHandler<T> responseHandler, final Map<String, String> headers){
        // A null or empty map adds nothing; blank values are skipped, so a header mapped to "" or
        // " " is not sent.
        if(headers != null && !headers.isEmpty()){
            for(final Map.Entry<String, String> entry : headers.entrySet()){
                if(StringUtils.isNotBlank(entry.getValue()))
                    request.addHeader(entry.getKey(), entry.getValue());
            }            
        }
        try {
            // execute with a handler runs the handler on the response and releases the connection
            // afterward, even when the handler throws.
            return httpClient.execute(request, responseHandler);

        } catch (final IOException e) {
            // Only IOException, including protocol errors, is wrapped; runtime exceptions from
            // handlers, such as status exceptions, pass through unchanged.
            throw new HttpRequestException(e);
        }
    }

    private HttpGet httpGet(final String url) {
        final HttpGet req = new HttpGet(url);
        req.addHeader("accept", "application/json");
        req.addHeader("content-type", "application/json; charset=UTF-8");
        return req;
    }

}

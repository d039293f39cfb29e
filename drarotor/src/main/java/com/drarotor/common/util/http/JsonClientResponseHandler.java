/*
 * Turns an HTTP response into an object of the requested class. It checks the status first, then
 * lets Jackson read the body stream, so a failing status never reaches the mapper.
 */
package com.drarotor.common.util.http;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import org.codehaus.jackson.map.ObjectMapper;

class JsonClientResponseHandler<T> implements ResponseHandler<T> {

    private final Class<T> returnType;
    private final ObjectMapper objectMapper;

    JsonClientResponseHandler(final Class<T> returnType, final ObjectMapper objectMapper) {
        this.returnType = returnType;
        this.objectMapper = objectMapper;
    }

    public T handleResponse(final HttpResponse response) throws IOException {
        checkStatus(response);
        // Jackson reads straight from the content stream; HttpClient's execute with a handler
        // releases the connection after this returns or throws.
        return objectMapper.readValue(response.getEntity().getContent(), returnType);

    }

    /**
     * Any status other than 200 throws; the text handler shares this check.
     */
    static void checkStatus(final HttpResponse response) {
        final int status = response.getStatusLine().getStatusCode();
        if(status != GumtreeHttpClient.HTTP_OK) {
            // 404 gets its own subclass so callers can catch not-found apart from other statuses;
            // e.g. 500 becomes a plain HttpStatusException with the server's reason phrase.
            if(status == GumtreeHttpClient.HTTP_NOT_FOUND) {
                throw new NotFoundHttpStatusException();
            } else {
                throw new HttpStatusException(status, response.getStatusLine().getReasonPhrase());
            }
        }
    }
}

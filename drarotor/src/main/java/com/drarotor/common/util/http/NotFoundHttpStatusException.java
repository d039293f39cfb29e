/*
 * Status exception for 404, whose message reads "HTTP status code : 404. Reason : null".
 */
package com.drarotor.common.util.http;

public final class NotFoundHttpStatusException extends HttpStatusException {

    public NotFoundHttpStatusException() {
        super(GumtreeHttpClient.HTTP_NOT_FOUND, null);
    }
}

/*
 * Unchecked error for an unexpected status, e.g. message "HTTP status code : 500. Reason :
 * Internal Server Error".
 */
package com.drarotor.common.util.http;

public class HttpStatusException extends RuntimeException{

    public HttpStatusException(final int status, final String reason) {
        super(new StringBuilder().append("HTTP status code : ").append(status).append(". Reason : ").append(reason).toString());
    }

}

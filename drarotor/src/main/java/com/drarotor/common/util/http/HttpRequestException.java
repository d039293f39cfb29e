/*
 * Unchecked wrapper for I/O failures while sending a request or reading its response.
 */
package com.drarotor.common.util.http;

public final class HttpRequestException extends RuntimeException {

    public HttpRequestException(Throwable cause) {
        super(cause);
    }

}

package com.drarotor.common.util.delimited;

/**
 * Unchecked wrapper for failures while reading delimited text.
 */
public class ParseException extends RuntimeException {

    /**
     * Keeps the original exception as the cause, so its stack trace is not lost.
     */
    public ParseException(final Throwable cause) {
        super(cause);
    }

}

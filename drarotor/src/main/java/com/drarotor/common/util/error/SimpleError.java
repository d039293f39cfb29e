/*
 * Holds one error's field, message code, default message and arguments, with getters only, and can
 * be read and written by Jackson.
 */
package com.drarotor.common.util.error;

import java.util.Arrays;

import org.codehaus.jackson.annotate.JsonAutoDetect;

/**
 * Jackson reads and writes the private fields directly; with no setters, deserialization through
 * the no-arg constructor depends on this.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public final class SimpleError implements Error {

    private String field;
    private String defaultMessage;
    private String messageCode;
    private Object[] args;

    public SimpleError() {
        // required for JSON deserialization
    }

    public SimpleError(String field, String messageCode, String defaultMessage, Object... args) {
        this.field = field;
        this.messageCode = messageCode;
        this.defaultMessage = defaultMessage;
        // Calling with no arguments stores an empty array, not null; passing a null array
        // explicitly stores null.
        this.args = args;
    }

    public String getField() {
        return field;
    }

    public String getDefaultMessage() {
        return defaultMessage;
    }

    public String getMessageCode() {
        return messageCode;
    }

    public Object[] getArgs() {
        return args;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the arguments' contents, or "null" when the array is null.
        return "SimpleError{" +
               "field='" + field + '\'' +
               ", defaultMessage='" + defaultMessage + '\'' +
               ", messageCode='" + messageCode + '\'' +
               ", args=" + Arrays.toString(args) +
               '}';
    }
}

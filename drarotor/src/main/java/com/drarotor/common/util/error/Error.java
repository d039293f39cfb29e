package com.drarotor.common.util.error;

import java.io.Serializable;

/**
 * An error with an optional field, a message code, a default message and message arguments
 */
public interface Error extends Serializable {

    /**
     * May be null for an error that applies to the whole object, not one field.
     */
    String getField();

    String getDefaultMessage();

    String getMessageCode();

    Object[] getArgs();

}

/*
 * Receives errors tied to a named field or to the whole object, each given by message code with an
 * optional default message and arguments.
 */
package com.drarotor.common.util.error;

/**
 * Used to report errors
 *
 */
public interface ErrorReporter {

    void fieldError(String fieldName, String messageCode);

    void fieldError(String fieldName, String messageCode, Object... arguments);

    void fieldError(String fieldName, String messageCode, String defaultMessage, Object... arguments);

    void globalError(String messageCode);

    void globalError(String messageCode, String defaultMessage, Object... arguments);

}

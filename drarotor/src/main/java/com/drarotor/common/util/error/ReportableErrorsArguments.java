package com.drarotor.common.util.error;

/**
 * Used by the ReportableErrors interface to hold error arguments
 */
public interface ReportableErrorsArguments {

    /**
     * Returns null when no argument was added for the code.
     */
    Object[] getArguments(String messageCode);

    Object[] getCombinedArguments(Error error);

    void add(String messageCode, Object argument);
}

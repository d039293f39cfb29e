package com.drarotor.common.util.error;

/**
 * Used to allow generic reporting of errors to an ErrorReporter
 */
public interface ReportableErrors {

    /**
     * Reports errors to the errorReporter
     * @param errorReporter
     * @param args
     */
    void report(ErrorReporter errorReporter,
    ReportableErrorsArguments args);

    /**
     * Reports errors to error reporter with no arguments
     * @param errorReporter
     */
    void report(ErrorReporter errorReporter);

}

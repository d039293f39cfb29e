/*
 * Presents several responses as one. Queries return true as soon as any wrapped response answers
 * true. Reports go to each response in list order, and added errors go to the first response.
 */
package com.drarotor.common.util.error;

import java.util.ArrayList;
import java.util.List;

public final class ReportableResponseAggregator implements ReportableResponse {

    private List<ReportableResponse> wrappedResponses;

    public ReportableResponseAggregator(List<ReportableResponse> wrappedResponses) {
        // Rejecting an empty list here means addErrors can always rely on a first response.
        if (wrappedResponses == null || wrappedResponses.size() == 0) {
            throw new IllegalArgumentException("Must have at least one response to aggregate");
        }
        // Copies the list, so later changes to the caller's list do not alter the aggregate; the
        // responses themselves are shared, not copied.
        this.wrappedResponses = new ArrayList<ReportableResponse>(wrappedResponses);
    }

    public boolean isErrorResponse() {
        // Stops at the first error response, so the responses after it are not asked.
        for (ReportableResponse response : wrappedResponses) {
            if (response.isErrorResponse()) {
                return true;
            }
        }
        return false;
    }

    public boolean containsMessageCode(String messageCode) {
        for (ReportableResponse response : wrappedResponses) {
            if (response.containsMessageCode(messageCode)) {
                return true;
            }
        }
        return false;
    }

    public void report(ErrorReporter errorReporter) {
        for (ReportableResponse response : wrappedResponses) {
            response.report(errorReporter);
        }
     }

    public void report(ErrorReporter errorReporter, ReportableErrorsArguments args) {
        for (ReportableResponse response : wrappedResponses) {
            // The same argument holder goes to every response, so its arguments apply to all of
            // them.
            response.report(errorReporter, args);
        }
    }

    // Errors are added to the first wrapped response only
    @Override
    public void addErrors(List<Error> errors) {
        wrappedResponses.get(0).addErrors(errors);
    }
}

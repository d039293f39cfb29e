/*
 * An error response that can be asked whether it holds errors or a message code, and can be given
 * more errors.
 */
package com.drarotor.common.util.error;

import java.util.List;

public interface ReportableResponse extends ReportableErrors {

    boolean isErrorResponse();

    boolean containsMessageCode(String messageCode);

    void addErrors(List<Error> errors);

}

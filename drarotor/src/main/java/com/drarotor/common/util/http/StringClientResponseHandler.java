package com.drarotor.common.util.http;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

/**
 * Turns a 200 response into its body as text; any other status throws.
 */
class StringClientResponseHandler implements ResponseHandler<String> {

    public String handleResponse(final HttpResponse response) throws IOException {
        JsonClientResponseHandler.checkStatus(response);
        // The charset comes from the response's Content-Type, falling back to ISO-8859-1 when none
        // is given.
        return EntityUtils.toString(response.getEntity());
    }
}

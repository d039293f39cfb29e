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
        final int status = response.getStatusLine().getStatusCode();
        if(status != 200) {
            if(status == 404) {
                throw new NotFoundHttpStatusException();
            } else {
                throw new HttpStatusException(status, response.getStatusLine().getReasonPhrase());
            }
        }
        return EntityUtils.toString(response.getEntity());
    }
}

package com.drarotor.common.util.http;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

/**
 * Class to save the header values of the response.
 * 
 * @param <T>
 */
class ResponseHandlerProcessingHeader<T> implements ResponseHandler<DataWithHeaderMapping<T>> {
	/**
	 * real response handler which actually handle the response
	 */
	private final ResponseHandler<T> responseHandler;
	
	/**
	 * keys for storing the header values
	 */
	private final String[] headerKeysToGather;
	
	/**
	 * Constructor
	 * @param responseHandler
	 * 		real response handler
	 * @param headerKeys
	 * 		header keys whose value to be kept
	 */
	ResponseHandlerProcessingHeader(final ResponseHandler<T> responseHandler, final String[] headerKeys) {
		this.responseHandler = responseHandler;
		// A null key array becomes empty, so the loop in getHeaderMap needs no null check and
		// yields an empty map.
		this.headerKeysToGather = headerKeys != null ? headerKeys : new String[0]; 
	}

	@Override
	public DataWithHeaderMapping<T> handleResponse(final HttpResponse response) throws IOException {
		// The wrapped handler runs first; if it throws, no header map is built and the exception
		// propagates.
		final T data = responseHandler.handleResponse(response);
		return new DataWithHeaderMapping<T>(data, getHeaderMap(response));
	}
	
	/**
	 * Save the header values into map
	 * @param response
	 * 		full response
	 * @return
	 * 		map of header key and header value
	 */
	private Map<String, String> getHeaderMap(final HttpResponse response) {
		final Map<String, String> headerMap = new HashMap<String, String>();

		for (final String key : headerKeysToGather) {
			// Only the first header of each name is kept; repeated headers lose their later
			// values.
			final Header header = response.getFirstHeader(key);
			// Keys with no header or a null value are left out of the map, not stored as null.
			if (header != null && (header.getValue() != null)) {
				headerMap.put(key, header.getValue());
			}
		}

		return headerMap;
	}
}

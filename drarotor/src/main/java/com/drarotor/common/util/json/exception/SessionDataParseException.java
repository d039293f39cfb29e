package com.drarotor.common.util.json.exception;

/**
 * non-checked exception for serialization/deserialization error for session
 * data
 * 
 */
public class SessionDataParseException extends RuntimeException {

	/**
	 * Always wraps a cause; there is no message-only constructor.
	 */
	public SessionDataParseException(final Throwable throwable) {
		super(throwable);
	}

}

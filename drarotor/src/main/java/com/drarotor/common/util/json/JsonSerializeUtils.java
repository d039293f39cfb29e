/*
 * Reads and writes JSON strings with a caller-supplied Jackson mapper, turning any IOException
 * into the unchecked SessionDataParseException.
 */
package com.drarotor.common.util.json;

import com.drarotor.common.util.json.exception.SessionDataParseException;

import java.io.IOException;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * For purpose of serialization into json using jackson but throws no checked
 * exceptions
 * 
 */
public final class JsonSerializeUtils {

	private JsonSerializeUtils() {
	}

	public static <T> T readFromString(final ObjectMapper mapper, final String input,
			final Class<T> clazz) {
		// A null input gives null without calling the mapper.
		if (input == null) {
			return null;
		}

		try {
			return mapper.readValue(input, clazz);
		} catch (IOException ioe) {
			throw new SessionDataParseException(ioe);
		}
	}

	public static String writeToString(final ObjectMapper mapper, final Object object) {
		try {
			return mapper.writeValueAsString(object);
		} catch (IOException ioe) {
			throw new SessionDataParseException(ioe);
		}
	}

}

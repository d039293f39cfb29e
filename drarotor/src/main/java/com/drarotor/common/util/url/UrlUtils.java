/*
 * Reads single query parameters from a URL and does URL encoding and decoding with UTF-8. Failures
 * for an unsupported charset are rethrown unchecked.
 */
package com.drarotor.common.util.url;

import com.google.common.base.Splitter;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Iterator;

/**
 * Miscellaneous utility methods related to URLs.
 * 
 */
public final class UrlUtils {

    /**
     * Trimming and dropping empty pieces means "a=1&&b=2" yields only two pairs.
     */
    private static final Splitter QUERY_SPLITTER = Splitter.on('&').trimResults().omitEmptyStrings();
    /**
     * Empty pieces are kept here, so "k=" gives key "k" with value "".
     */
    private static final Splitter QUERY_PARAM_SPLITTER = Splitter.on('=').trimResults();

    /**
     * Private constructor no instances.
     */
    private UrlUtils() {
        // do nothing
    }

    /**
     * Keys are compared before decoding, and the first matching pair wins. "a=b=c" returns "b". A
     * pair with no "=" is skipped. Null is returned when there is no query or no match.
     */
    public static String getRequestParameter(final String key, final URL url) {
        try {
            final String query = url.getQuery();
            if (query != null) {
                for (final String part : QUERY_SPLITTER.split(query)) {
                    final Iterator<String> i = QUERY_PARAM_SPLITTER.split(part).iterator();
                    if (i.hasNext()) {
                        final String k = i.next();
                        if (k.equals(key) && i.hasNext()) {
                            final String value = i.next();
                            return URLDecoder.decode(value, "utf-8");
                        }
                    }
                }
                return null;
            }
            return null;
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
    
    /**
     * URLEncoder leaves '.' unescaped, so it is escaped by hand here. For example, "a.b c" becomes
     * "a%2Eb+c".
     */
    public static String enc(String toEncode) {
        try {
            String encoded = URLEncoder.encode(toEncode, "utf8");
            return encoded.replaceAll("\\.", "%2E");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Null passes through unchanged, and '+' decodes to a space.
     */
    public static String dec(String toDecode) {
        try {
            return toDecode != null ? URLDecoder.decode(toDecode, "UTF-8") : null;
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }

    }

}

/*
 * Appends path segments to a caller-supplied builder and returns the whole accumulated text. Every
 * user-supplied segment is passed through StringUtils.sanitise before it is appended.
 */
package com.drarotor.common.util.url;

import com.drarotor.common.util.StringUtils;

/**
 * Creates url.
 * 
 * 
 */
public final class UrlBuilder {
    
    private UrlBuilder() {
        // do nothing
    }

    /**
     * Any prefix already in the builder is kept. For example, id 42 gives "/p/" + sanitised
     * category + "/" + sanitised title + "/42".
     */
    public static String buildForAdvert(StringBuilder url, Long advertId,
            String advertTitle, String categoryName) {
        url.append("/p/");
        url.append(StringUtils.sanitise(categoryName));
        url.append("/");
        url.append(StringUtils.sanitise(removeTags(advertTitle)));
        url.append("/");
        url.append(advertId);
        return url.toString();
    }
    
    /**
     * Angle brackets are stripped before sanitising. A null title throws here.
     */
    private static String removeTags(String input) {
        return input.replace("<", "").replace(">", "");
    }
    
    /**
     * A null part is skipped, so if both parts are null the builder's existing text comes back
     * unchanged.
     */
    public static String buildForCategoryLocation(StringBuilder url, String category, String location) {
        if (category != null) {
            url.append("/").append(StringUtils.sanitise(category));
        }
        if (location != null) {
            url.append("/").append(StringUtils.sanitise(location));
        }
        return url.toString();
    }

}

/*
 * Maps the click-source request parameter "sctt" to one of four source types. Every lookup goes
 * through a case-sensitive map of the three named values, and any missing or unknown input falls
 * back to OTHER.
 */
package com.drarotor.common.util.search;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * This enum defines the advert click source types. 
 */
public enum AdvertClickSource {

    NATURAL("natural"),
    FEATURED("featured"), 
    NEARBY("nearby"),
    OTHER("other");
    /**
     * OTHER is never put in this map, so it can only be reached through the fallback in the
     * lookups.
     */
    private static Map<String, AdvertClickSource> typeMap = new HashMap<String, AdvertClickSource>();
    private String parameterValue;

    private AdvertClickSource(String parameterValue) {
        this.parameterValue = parameterValue;
    }

    public String getParameterValue() {
        return parameterValue;
    }

    public static String getParameterKey() {
        return "sctt";
    }
    
    static {
        // The static block runs after all constants are built, so each parameter value is already
        // set when it is used as a key.
        typeMap.put(NATURAL.getParameterValue(), NATURAL);
        typeMap.put(FEATURED.getParameterValue(), FEATURED);
        typeMap.put(NEARBY.getParameterValue(), NEARBY);
    }

    /**
     * For example, "featured" gives FEATURED, while "Featured", "" and null all give OTHER.
     */
    public static AdvertClickSource fromString(String typeString) {
        if (typeString != null) {
            AdvertClickSource type = typeMap.get(typeString);
            if (type != null) {
                return type;
            }
        }
        return OTHER;
    }
    
    /**
     * Performs the same lookup as fromString on the value of the "sctt" parameter.
     */
    public static AdvertClickSource fromRequest(HttpServletRequest httpServletRequest) {
        String value = httpServletRequest.getParameter(AdvertClickSource.getParameterKey());
        if (value != null) {
            AdvertClickSource type = typeMap.get(value);
            if (type != null) {
                return type;
            }
        }
        return OTHER;
    }

}

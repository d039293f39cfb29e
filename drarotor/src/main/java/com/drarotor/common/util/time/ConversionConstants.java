package com.drarotor.common.util.time;

/**
 * Holds constants only; no instances.
 */
public final class ConversionConstants {
    
    /**
     * This is not a standard, it is an approximation of weeks in a month.
     */
    public static final double WEEKS_IN_A_MONTH = 4.33333;
    
    private ConversionConstants() {
        // Constants only
    }
    
}

package com.drarotor.common.util.delimited;

/**
 * Builds an object of T from a line of delimited text
 * @param <T>
 */
public interface DelimitedLineMapper<T> {

    /**
     * Receives the line already split on the delimiter.
     */
    T map(String[] fields);

}

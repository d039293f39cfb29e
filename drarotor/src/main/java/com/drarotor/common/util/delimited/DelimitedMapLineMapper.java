package com.drarotor.common.util.delimited;

/**
 * Extracts Key-values from a line of delimited text
 * @param <K> key type
 * @param <V> value type
 */
public interface DelimitedMapLineMapper<K, V>{

    /**
     * Derives the map key from the split fields of one line.
     */
    K key(String[] fields);

    V value(String[] fields);

}

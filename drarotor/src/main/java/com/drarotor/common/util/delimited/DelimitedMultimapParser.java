/*
 * Declares parsing delimited text into a multimap, each line giving one key and one value.
 */
package com.drarotor.common.util.delimited;

import com.google.common.collect.Multimap;

import java.io.Reader;

public interface DelimitedMultimapParser {

    <K, V>Multimap<K, V> parse(Reader reader, String delimiter, DelimitedMapLineMapper<K, V> mapper);

}

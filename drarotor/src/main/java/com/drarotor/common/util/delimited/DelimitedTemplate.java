/*
 * Reads delimited text line by line, splits each line and hands the fields to a caller's mapper.
 * The list form returns one mapped object per line. The multimap form reuses the list form by
 * mapping each line to a key-value entry, then groups the values by key. Read failures surface as
 * ParseException, and the reader is closed in a finally block.
 */
package com.drarotor.common.util.delimited;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.Assert;

public class DelimitedTemplate implements DelimitedMultimapParser {

    private static final Logger LOGGER = LoggerFactory.getLogger(DelimitedTemplate.class);

    public final <T>List<T> parse(Reader reader, String delimiter, DelimitedLineMapper<T> mapper) {
        Assert.notNull(reader);
        Assert.notNull(delimiter);
        Assert.notNull(mapper);
        List<T> rows = new ArrayList<T>();
        BufferedReader bufferedReader = new BufferedReader(reader);
        try {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // The delimiter is a regular expression for String.split, so characters such as |
                // or . must be escaped; trailing empty fields are dropped, e.g. "a,b,," gives two
                // fields, and an empty line gives one empty field.
                rows.add(mapper.map(line.split(delimiter)));
            }
        }
        catch (IOException ioex) {
            // A runtime exception from the mapper is not caught here; it propagates, but the
            // finally block still closes the reader.
            throw new ParseException(ioex);
        }
        finally {
            try {
                bufferedReader.close();
            }
            catch (IOException ioex) {
                // A close failure is only logged, so it cannot replace the returned rows or an
                // exception already thrown.
                LOGGER.error("Error closing reader", ioex);
            }
        }
        return rows;
    }

    /**
     * Reads the lines as {@link #parse(Reader, String, DelimitedLineMapper)} does; values keep the
     * order of their lines.
     */
    public final <K, V>Multimap<K, V> parse(Reader reader, String delimiter, final DelimitedMapLineMapper<K, V> mapper) {
        Assert.notNull(mapper);
        // Immutable entries hold each key and value, nulls included, until the reader is closed;
        // only then are they grouped.
        final List<Map.Entry<K, V>> entries = parse(reader, delimiter, new DelimitedLineMapper<Map.Entry<K, V>>() {
            public Map.Entry<K, V> map(String[] fields) {
                return Maps.immutableEntry(mapper.key(fields), mapper.value(fields));
            }
        });
        // ArrayListMultimap keeps duplicate values under one key, so two lines "k,1" and "k,1"
        // give k -> [1, 1].
        final Multimap<K, V> multimap = ArrayListMultimap.create();
        for (final Map.Entry<K, V> entry : entries) {
            multimap.put(entry.getKey(), entry.getValue());
        }
        return multimap;
    }
}

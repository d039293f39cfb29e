/*
 * Checks the delimited-text template. Each line is split on the given delimiter and passed to a
 * mapper in order, and read failures surface as the unchecked ParseException carrying the original
 * cause. The map form collects a multimap whose repeated keys keep their values in line order.
 */
package com.drarotor.common.util.delimited;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.common.collect.Multimap;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DelimitedTemplateTest {

    private final DelimitedTemplate template = new DelimitedTemplate();

    @Test
    public void eachLineIsSplitAndMappedInOrder() {
        // Lines may differ in field count: the mapper sees 2 fields for "a,b" and 3 for "c,d,e".
        final List<String> rows = template.parse(new StringReader("a,b\nc,d,e"), ",",
                new DelimitedLineMapper<String>() {
                    public String map(final String[] fields) {
                        return fields.length + ":" + fields[fields.length - 1];
                    }
                });
        assertEquals(Arrays.asList("2:b", "3:e"), rows);
    }

    @Test
    public void aReaderThatFailsGivesParseException() {
        final IOException failure = new IOException("broken");
        // Every read throws the same IOException, driving the template's error path.
        final Reader reader = new Reader() {
            public int read(final char[] buffer, final int offset, final int length) throws IOException {
                throw failure;
            }

            public void close() {
            }
        };
        try {
            template.parse(reader, ",", new DelimitedLineMapper<String>() {
                public String map(final String[] fields) {
                    return fields[0];
                }
            });
            fail();
        } catch (final ParseException e) {
            // The cause is that very IOException instance.
            assertEquals(failure, e.getCause());
        }
    }

    @Test
    public void aRepeatedKeyKeepsAllItsValuesInLineOrder() {
        // Lines "a;1" and "a;3" share key a, so a maps to [1, 3] and b to [2], two keys in all.
        final Multimap<String, String> multimap = template.parse(new StringReader("a;1\nb;2\na;3"), ";",
                new DelimitedMapLineMapper<String, String>() {
                    public String key(final String[] fields) {
                        return fields[0];
                    }

                    public String value(final String[] fields) {
                        return fields[1];
                    }
                });
        assertEquals(Arrays.asList("1", "3"), multimap.get("a"));
        assertEquals(Arrays.asList("2"), multimap.get("b"));
        assertEquals(2, multimap.keySet().size());
    }
}

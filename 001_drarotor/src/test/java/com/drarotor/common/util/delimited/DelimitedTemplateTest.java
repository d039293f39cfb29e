package com.drarotor.common.util.delimited;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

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
            assertEquals(failure, e.getCause());
        }
    }
}

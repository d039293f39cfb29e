/*
 * Exercises static helpers for number parsing, advert age labels, price conversion and formatting,
 * resource lookup by path, and text sanitising and trimming. Each test calls the helpers directly
 * with fixed inputs and checks exact outputs.
 */
package com.drarotor.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.common.base.Optional;

import java.io.File;

import org.joda.time.DateTime;
import org.junit.Test;
import org.springframework.core.io.Resource;

public class UtilTest {

    @Test
    public void parsesANumber() {
        // Parse results come back as an Optional: a readable number is present, while unparseable
        // text and null both give absent instead of throwing.
        assertEquals(Optional.of(1.5d), NumberUtils.getDouble("1.5"));
        assertFalse(NumberUtils.getDouble("one").isPresent());
        assertFalse(NumberUtils.getDouble(null).isPresent());
    }

    @Test
    public void labelsAnAdvertsAge() {
        // Ages are measured from the current time, so each date is built relative to now. The
        // extra day past three months or two years keeps the date clearly over the boundary the
        // label names.
        assertEquals("under a month", PostingSinceUtils.getPostingSinceLabel(new DateTime().minusDays(20)));
        assertEquals("3+ months", PostingSinceUtils.getPostingSinceLabel(new DateTime().minusMonths(3).minusDays(1)));
        assertEquals("2+ years", PostingSinceUtils.getPostingSinceLabel(new DateTime().minusYears(2).minusDays(1)));
        // A null date gives an empty label, not null.
        assertEquals("", PostingSinceUtils.getPostingSinceLabel((DateTime) null));
    }

    @Test
    public void convertsAndFormatsPrices() {
        // The zero delta demands exactly 231, so for 1000 a month the weekly figure comes back as
        // a whole number.
        assertEquals(231d, PriceUtils.fromMonthlyToWeekly(1000), 0d);
        // Whole amounts get a thousands separator and no decimals, while fractional amounts keep
        // two places, so 12.5 becomes 12.50.
        assertEquals("1,200", PriceUtils.format(1200d));
        assertEquals("12.50", PriceUtils.format(12.5d));
        // 1250 pence is 12.50 pounds.
        assertEquals(12.5d, PriceUtils.fromPenceToPounds(1250L), 0d);
    }

    @Test
    public void givesAResourceByPath() throws Exception {
        // True selects the classpath lookup; this class's own compiled file is a path known to
        // exist there.
        final ResourceFactoryBean classPath = new ResourceFactoryBean("com/drarotor/common/util/UtilTest.class", true);
        // Called by hand in place of a container's initialisation callback, before the resource is
        // read.
        classPath.afterPropertiesSet();
        assertTrue(classPath.getObject().exists());

        final File file = File.createTempFile("resource", ".txt");
        file.deleteOnExit();
        // False makes the path a file-system one. Absolute forms are compared so the resource must
        // point at the very file just created.
        final ResourceFactoryBean fileSystem = new ResourceFactoryBean(file.getPath(), false);
        fileSystem.afterPropertiesSet();
        final Resource resource = fileSystem.getObject();
        assertEquals(file.getAbsoluteFile(), resource.getFile().getAbsoluteFile());
    }

    @Test
    public void sanitisesText() {
        // Tags, the ampersand and the punctuation are dropped, the text is lowercased and trimmed,
        // and each run of spaces becomes one hyphen.
        assertEquals("hello-world-co", StringUtils.sanitise(" <b>Hello</b> World & Co! "));
        // A hyphen with spaces around it collapses into a single separator, not three.
        assertEquals("a-b", StringUtils.sanitise("a - b"));
        // Lowercasing also happens with a custom separator, and the double space still gives one
        // underscore.
        assertEquals("a_b", StringUtils.sanitise("A  b", '_'));
        assertEquals("Hello-World", StringUtils.sanitiseMaintainingCapitalisation("Hello World"));
        assertNull(StringUtils.sanitise(null));
        try {
            // A backslash separator is refused with IllegalArgumentException.
            StringUtils.sanitise("a b", '\\');
            fail();
        } catch (final IllegalArgumentException e) {
            // a backslash would break the pattern
        }
    }

    @Test
    public void trimsText() {
        // Cuts back to the last whitespace within the limit. At limit 5 the cut lands on the
        // space. With no whitespace the text is cut hard at the limit, and text already short
        // enough is returned unchanged.
        assertEquals("hello", StringUtils.trimOnWhitespace("hello world", 8));
        assertEquals("hello", StringUtils.trimOnWhitespace("hello world", 5));
        assertEquals("hello", StringUtils.trimOnWhitespace("helloworld", 5));
        assertEquals("hello", StringUtils.trimOnWhitespace("hello", 8));
        assertEquals("abc", StringUtils.trimToMaxLength("abcdef", 3));
        // Whitespace-only text is returned whole even though it exceeds the limit of one.
        assertEquals("   ", StringUtils.trimToMaxLength("   ", 1));
        final String eol = System.getProperty("line.separator");
        // CRLF, a lone CR and a lone LF each become the platform separator, and CRLF counts as one
        // break, not two.
        assertEquals("a" + eol + "b" + eol + "c" + eol + "d", StringUtils.normalizeEndOfLines("a\r\nb\rc\nd"));
    }
}

/*
 * Starts a context holding only a default conversion service and a converter bean, then checks
 * that the converter can be used through the service although the test registers it nowhere by
 * hand.
 */
package com.drarotor.common.util.converter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.convert.ConversionService;
import org.springframework.core.convert.support.DefaultConversionService;

public class AbstractConverterTest {

    public static final class Length {
        private final int value;

        Length(final int value) {
            this.value = value;
        }
    }

    public static final class LengthConverter extends AbstractConverter<String, Length> {
        public Length convert(final String source) {
            // Stores the string's length, so "abc" converts to 3.
            return new Length(source.length());
        }
    }

    @Test
    public void aConverterBeanRegistersItselfWithTheConversionService() {
        final AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(
                DefaultConversionService.class, LengthConverter.class);
        assertEquals(3, context.getBean(ConversionService.class).convert("abc", Length.class).value);
        context.close();
    }
}

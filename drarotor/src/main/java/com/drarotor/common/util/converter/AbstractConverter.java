/*
 * Lets each Spring-managed converter subclass add itself to the injected configurable conversion
 * service once injection is done, and gives subclasses that service to convert nested values.
 */
package com.drarotor.common.util.converter;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.convert.ConversionService;
import org.springframework.core.convert.converter.Converter;
import org.springframework.core.convert.support.ConfigurableConversionService;

/**
 * Base converter that registers itself with the conversion service after construction
 */
public abstract class AbstractConverter<S, T> implements Converter<S, T> {

    @Autowired
    private ConfigurableConversionService conversionService;

    @PostConstruct
    protected final void init() {
        // Runs after injection, so the field is set; a converter built with new outside the
        // container is never registered.
        conversionService.addConverter(this);
    }

    protected final ConversionService getConversionService() {
        return conversionService;
    }
}

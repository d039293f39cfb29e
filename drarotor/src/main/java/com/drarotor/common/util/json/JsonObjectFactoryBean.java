package com.drarotor.common.util.json;

import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.beans.factory.config.AbstractFactoryBean;
import org.springframework.core.io.Resource;
import org.springframework.util.Assert;

/**
 * An intermediate bean that converts a JSON stream to a java object. At its simplest form the JSON stream
 * should be supplied as a flat hash of keys with values, but advanced deserialisation can be supported by
 * defining properties on the target java class and supplying an injected, configured Jackson ObjectMapper.
 * 
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class JsonObjectFactoryBean<T> extends AbstractFactoryBean {

	private Resource jsonResource;
	private ObjectMapper objectMapper;
	private Class<T> objectType;

	public JsonObjectFactoryBean(final Class<T> objectType) {
		// The type is fixed at construction so getObjectType is known before the JSON is read.
		Assert.notNull(objectType);
		this.objectType = objectType;
	}
	
	@Override
	public Class<?> getObjectType() {
		return this.objectType;
	}
	
	public void setJsonResource(final Resource jsonResource) {
		this.jsonResource = jsonResource;
	}
	
	public void setObjectMapper(final ObjectMapper objectMapper) {
		this.objectMapper = objectMapper;
	}

	@Override
	protected T createInstance() throws Exception {
		// Resource and mapper are checked only when the bean is created, so a missing setter fails
		// at creation rather than at configuration.
		Assert.notNull(this.jsonResource);
		Assert.notNull(this.objectMapper);
		
		// Each call opens a new stream from the resource and maps the whole content to the
		// configured type.
		return this.objectMapper.readValue(this.jsonResource.getInputStream(), this.objectType);
	}
}

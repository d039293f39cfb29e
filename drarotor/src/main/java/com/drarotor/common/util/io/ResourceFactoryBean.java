/*
 * Builds a Spring Resource from the first configured path that resolves to an existing resource.
 * Both the path list and the injected loader must be set before the container calls
 * createInstance.
 */
package com.drarotor.common.util.io;

import java.util.List;

import org.springframework.beans.factory.config.AbstractFactoryBean;
import org.springframework.context.ResourceLoaderAware;
import org.springframework.core.io.Resource;
import org.springframework.core.io.ResourceEditor;
import org.springframework.core.io.ResourceLoader;
import org.springframework.util.Assert;

/**
 * Implements a factory bean for returning resources that could be located at
 * multiple paths. Allows the prioritisation of the resources by ordering of
 * {@link #setResourcePaths(List)}.
 */
@SuppressWarnings("rawtypes")
public final class ResourceFactoryBean extends AbstractFactoryBean<Resource> implements ResourceLoaderAware {

	private List<String> resourcePaths;
	private ResourceLoader resourceLoader;

	public Class<?> getObjectType() {
		return Resource.class;
	}

	public void setResourcePaths(final List<String> resourcePaths) {
		this.resourcePaths = resourcePaths;
	}

	public void setResourceLoader(final ResourceLoader resourceLoader) {
		this.resourceLoader = resourceLoader;
	}

	@Override
	protected Resource createInstance() throws Exception {
		Assert.notNull(resourcePaths);
		Assert.notNull(resourceLoader);
		
		// Paths are tried in list order and the first existing one wins, so with [a, b] where both
		// exist, a is returned.
		for (final String path: resourcePaths) {
			
			// A fresh editor is made for each path, so no value carries over from an earlier path.
			final ResourceEditor editor = new ResourceEditor(resourceLoader);
			editor.setAsText(path);
			
			final Resource  resource = (Resource) editor.getValue();
			if (resource != null && resource.exists()) {
				return resource;
			}
		}
		// Reached when the list is empty or no path gives an existing resource.
		return null;
	}

}

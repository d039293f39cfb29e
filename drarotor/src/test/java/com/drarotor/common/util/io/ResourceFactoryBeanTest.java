/*
 * Checks, through a Spring context, that the resource factory bean given a list of paths yields
 * the first one that exists, and null when none does.
 */
package com.drarotor.common.util.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.core.io.Resource;

public class ResourceFactoryBeanTest {

	/**
	 * Builds a one-bean context, reads the bean and closes the context; getBean on a factory bean
	 * returns the object it produced.
	 */
	private static Object resourceOf(final String... paths) {
		final GenericApplicationContext context = new GenericApplicationContext();
		context.registerBeanDefinition("resource", BeanDefinitionBuilder.genericBeanDefinition(ResourceFactoryBean.class)
				.addPropertyValue("resourcePaths", Arrays.asList(paths)).getBeanDefinition());
		context.refresh();
		final Object resource = context.getBean("resource");
		context.close();
		return resource;
	}

	@Test
	public void theFirstExistingPathWins() throws Exception {
		final File file = File.createTempFile("resource", ".txt");
		file.deleteOnExit();
		// The classpath entry does not exist, so the temp file, second in the list, wins although
		// the third path exists as well.
		final Resource resource = (Resource) resourceOf("classpath:missing.txt", "file:" + file.getPath(),
				"classpath:com/drarotor/common/util/io/ResourceFactoryBeanTest.class");
		assertEquals(file.getAbsoluteFile(), resource.getFile().getAbsoluteFile());
		// When no path exists the bean is null.
		assertNull(resourceOf("classpath:missing.txt", "file:/missing/file.txt"));
	}
}

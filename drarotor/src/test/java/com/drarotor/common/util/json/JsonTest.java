/*
 * Exercises the JSON helpers with a one-field bean: the factory bean turns a JSON resource into an
 * object once its properties are set, and the string helpers round-trip the bean, map null to null
 * and reject malformed text.
 */
package com.drarotor.common.util.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.drarotor.common.util.json.exception.SessionDataParseException;

import java.nio.charset.StandardCharsets;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;
import org.springframework.core.io.ByteArrayResource;

public class JsonTest {

	public static class Bean {
		public String name;
	}

	private final ObjectMapper mapper = new ObjectMapper();

	@Test
	public void aJsonResourceBecomesTheBean() throws Exception {
		final JsonObjectFactoryBean<Bean> factoryBean = new JsonObjectFactoryBean<Bean>(Bean.class);
		factoryBean.setJsonResource(new ByteArrayResource("{\"name\":\"x\"}".getBytes(StandardCharsets.UTF_8)));
		factoryBean.setObjectMapper(mapper);
		// The object is read only after both the resource and the mapper are set and
		// afterPropertiesSet has run.
		factoryBean.afterPropertiesSet();
		assertEquals("x", ((Bean) factoryBean.getObject()).name);
	}

	@Test
	public void readsAndWritesJsonStrings() {
		final Bean bean = new Bean();
		bean.name = "x";
		assertEquals("x", JsonSerializeUtils.readFromString(mapper, JsonSerializeUtils.writeToString(mapper, bean), Bean.class).name);
		assertNull(JsonSerializeUtils.readFromString(mapper, null, Bean.class));
		try {
			// "{bad" is not valid JSON, so reaching fail() means no exception was thrown.
			JsonSerializeUtils.readFromString(mapper, "{bad", Bean.class);
			fail();
		} catch (final SessionDataParseException e) {
			// the IOException is wrapped
		}
	}
}

/*
 * Checks the category name mapping: two known category slugs map to short names, and an unknown
 * one gives null instead of a default.
 */
package com.drarotor.common.util.emailalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CategoryNameMapperTest {

    @Test
    public void mapsKnownCategoryNames() {
        assertEquals("cars", CategoryNameMapper.getEDialogNameFor("cars-vans-motorbikes"));
        assertEquals("sale", CategoryNameMapper.getEDialogNameFor("for-sale"));
        assertNull(CategoryNameMapper.getEDialogNameFor("boats"));
    }
}

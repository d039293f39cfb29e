/*
 * Pairs each category's database name with the name used for email alerts. A map filled once, when
 * the enum class loads, looks up the alert name by database name.
 */
package com.drarotor.common.util.emailalert;

import java.util.HashMap;
import java.util.Map;

/**
 * Used to map category names used in the db to the names used by eDialog
 */
public enum CategoryNameMapper {

    CARS("cars-vans-motorbikes", "cars"),
    COMMUNITY("community", "community"),
    FLATS("flats-houses", "flats"),
    JOBS("jobs", "jobs"),
    PETS("pets", "pets"),
    SALE("for-sale", "sale"),
    SERVICES("business-services", "services"),
    ALL("all", "all");

    private String dbName;
    private String eDialogName;

    private static final Map<String, String> MAPPINGS = new HashMap<String, String>();

    static {
        // Runs after all constants exist, so adding a constant is enough to make its database name
        // resolvable.
        for (CategoryNameMapper categoryNameMapper : values()) {
            MAPPINGS.put(categoryNameMapper.getDbName(), categoryNameMapper.getEDialogName());
        }
    }

    public String getDbName() {
        return dbName;
    }

    public String getEDialogName() {
        return eDialogName;
    }

    CategoryNameMapper(String dbName, String eDialogName) {
        this.dbName = dbName;
        this.eDialogName = eDialogName;
    }

    /**
     * Exact, case-sensitive lookup that returns null for an unknown name, e.g. "cars" gives null
     * because only "cars-vans-motorbikes" is a key.
     */
    public static String getEDialogNameFor(String name) {
        return MAPPINGS.get(name);
    }
}

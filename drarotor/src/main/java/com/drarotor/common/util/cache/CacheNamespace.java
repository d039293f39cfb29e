package com.drarotor.common.util.cache;

/**
 * Cache namespaces.
 *
 * Each namespace's prefix is used to build cache keys.
 */
public enum CacheNamespace {
    /**
     * Location page abundance counts.
     */
    LOCATION_PAGE_ABUNDANCE_COUNTS("ac"),

    /**
     * Category Landing Page Model.
     */
    CATEGORY_LANDING_PAGE_MODEL("lp"),

    /**
     * VIP Page Model.
     */
    VIP_PAGE_MODEL("vp"),

    /**
     * Stats Service Popular Searches.
     */
    STATS_SERVICE_POPULAR_SEARCHES("stps"),

    /**
     * VIP XML sitemap histogram paginator.
     */
    VIP_XML_SITEMAP_HISTOGRAM_PAGINATOR("vxhp");

    /**
     * The prefix.
     */
    private final String prefix;

    /**
     * Construct a new instance.
     *
     * @param prefix the prefix.
     */
    CacheNamespace(final String prefix) {
        // The prefix starts every memcached key, so prefixes must stay unique; changing one leaves
        // entries under the old keys unreachable.
        this.prefix = prefix;
    }

    /**
     * Get the {@link #prefix}.
     *
     * @return the prefix.
     */
    public String getPrefix() {
        return prefix;
    }
}

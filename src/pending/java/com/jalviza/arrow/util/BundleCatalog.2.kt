package com.jalviza.arrow.util

data class BundleCatalog(
    val bundles: List<BundleInfo>,
) {
    /**
     * Returns the first bundle with that name, or null if there is none; later duplicates are
     * never returned.
     */
    fun get(bundleName: String): BundleInfo? {
        return bundles.find { it.name == bundleName }
    }
}

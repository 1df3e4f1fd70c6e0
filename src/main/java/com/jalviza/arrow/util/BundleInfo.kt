/*
 * Describes a downloadable bundle, which counts as empty when its version or URL is blank.
 */
package com.jalviza.arrow.util

data class BundleInfo(
    val name: String,
    val version: String,
    val url: String,
    val assetName: String,
) {
    val isEmpty get() = version.isEmpty() || url.isEmpty()
}

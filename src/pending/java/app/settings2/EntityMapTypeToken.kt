package app.settings2

import com.jalviza.arrow.util.BundleInfo

/**
 * Type token for a map of [BundleInfo] values keyed by Long.
 */
class EntityMapTypeToken : L6.a_2<Map<Long, BundleInfo>>()

package com.jalviza.arrow.data.model

import com.jalviza.arrow.data.api.MarketingPermissions
import com.jalviza.arrow.data.api.ServiceKeys
import com.jalviza.arrow.data.api.UserSettings

/** The signed-in user's services, marketing permissions and settings, kept as JSON in BundleStorage. */
data class UserProfile(
    val serviceKeys: List<ServiceKeys>? = null,
    val marketingPermissions: List<MarketingPermissions>? = null,
    val settings: UserSettings? = null,
)

/*
 * Parcelable base for pickup points, giving subclasses a code, localized public names and a type
 * string.
 */
package com.jalviza.arrow.data.api

import android.os.Parcelable
import com.jalviza.arrow.data.model.LanguageString

abstract class AbstractPickupPoint : Parcelable {
    abstract val pupCode: String
    abstract val publicName: List<LanguageString>
    abstract val type: String
}

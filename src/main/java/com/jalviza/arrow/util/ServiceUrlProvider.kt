package com.jalviza.arrow.util

import app.prefs.BundleStorage

/**
 * Gives links to outside services (terms, privacy pages) the language the app shows. Its
 * callers read only languageProvider.getLanguage().
 */
class ServiceUrlProvider(@JvmField val languageProvider: LanguageProvider) {
    /** The app's language, from its stored preference. */
    class LanguageProvider(private val storage: BundleStorage) {
        /**
         * May return null; the caller picks the fallback.
         */
        fun getLanguage(): String? = storage.applicationLanguage
    }
}

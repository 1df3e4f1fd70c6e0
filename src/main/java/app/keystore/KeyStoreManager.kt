/*
 * Loads the Android keystore when constructed, then returns entries by alias cast to
 * PrivateKeyEntry; other entry types make the cast throw.
 */
package app.keystore

import java.security.KeyStore

class KeyStoreManager {
    val keyStore: KeyStore = KeyStore.getInstance("AndroidKeyStore")

    init {
        keyStore.load(null as KeyStore.LoadStoreParameter?)
    }

    fun getPrivateKey(keyAlias: String): KeyStore.PrivateKeyEntry {
        val entry = keyStore.getEntry(keyAlias, null)
        return entry as KeyStore.PrivateKeyEntry
    }
}

package keystore

import app.keystore.KeyStoreManager

/** The key store session a strong-authentication screen signs with. */
class KeyStoreEntry(val keyStoreManager: KeyStoreManager)

/*
 * Suspending wrapper that passes the held Uri to the catalog source's d().
 */
package app.notification

import android.net.Uri

class UriContinuation(
    private val repository: BundleCatalog,
    private val uri: Uri
) {
    suspend fun run() {
        repository.source.d(uri)
    }
}

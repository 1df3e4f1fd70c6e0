/*
 * Suspending wrapper that passes the held Uri and InputEvent together to the catalog source's c().
 */
package app.notification

import android.net.Uri
import android.view.InputEvent

class UriEventContinuation(
    private val repository: BundleCatalog,
    private val uri: Uri,
    private val event: InputEvent
) {
    suspend fun run() {
        repository.source.c(uri, event)
    }
}

/*
 * Suspends on the catalog source's b() and returns its result.
 */
package app.notification

class FetchContinuation(
    private val repository: BundleCatalog
) {
    suspend fun fetch() = repository.source.b()
}

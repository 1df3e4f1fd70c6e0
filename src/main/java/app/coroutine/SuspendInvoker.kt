/*
 * Binds an argument to a suspend block, callable as a scope-taking suspend function.
 */
package app.coroutine

import kotlinx.coroutines.CoroutineScope

class SuspendInvoker(
    private val block: suspend (Any?) -> Any?,
    private val argument: Any?,
) : suspend (CoroutineScope) -> Any? {
    /**
     * Ignores scope; each call reruns block.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = block.invoke(argument)
}

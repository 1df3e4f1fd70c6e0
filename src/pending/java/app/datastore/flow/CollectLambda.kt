/*
 * Collects holder.stateFlow, storing every emitted value in holder.currentState.
 */
package app.datastore.flow

class CollectLambda(val holder: StateHolder) {
    suspend operator fun invoke() {
        holder.stateFlow.collect(StateCollector(holder, 0))
    }
}

/*
 * A FlowCollector whose mode decides what happens to each value. Mode 0 stores it in a
 * StateHolder's currentState, and mode 1 unwraps it and re-emits the data to the owning collector.
 * Any other mode saves it into an ObjectRef and aborts. The suppression allows use of kotlinx's
 * internal AbortFlowException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.datastore.flow

import R0.H_2
import R0.I_2
import R0.b_2
import R0.i_2
import R0.j_2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlin.jvm.internal.Ref

class StateCollector(val owner: Any, val mode: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                (owner as StateHolder).currentState.set(value as StateValue)
            }
            1 -> {
                val state = value as H_2
                val data = when (state) {
                    is j_2 -> throw state.a
                    is i_2 -> throw state.a
                    is b_2 -> state.a
                    is I_2 -> throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                }
                (owner as FlowCollector<Any?>).emit(data)
            }
            else -> {
                (owner as Ref.ObjectRef<Any?>).element = value
                // Throwing here ends the collection right after the first value, once it is
                // already saved in the ref.
                throw AbortFlowException(this)
            }
        }
    }
}

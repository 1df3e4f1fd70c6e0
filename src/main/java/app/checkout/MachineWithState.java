/*
 * Immutable pair of a PaymentProcessor and a PaymentState; two pairs are equal when their
 * processors are equal and their states are the same constant.
 */
package app.checkout;

import kotlin.jvm.internal.Intrinsics;

public final class MachineWithState {
    public final PaymentProcessor machine;
    public final PaymentState state;

    public MachineWithState(PaymentProcessor machine, PaymentState state) {
        Intrinsics.checkNotNullParameter(machine, "machine");
        Intrinsics.checkNotNullParameter(state, "state");
        this.machine = machine;
        this.state = state;
    }
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MachineWithState)) {
            return false;
        }
        MachineWithState machineWithState = (MachineWithState) obj;
        return Intrinsics.areEqual(this.machine, machineWithState.machine) && this.state == machineWithState.state;
    }
    @Override
    public final int hashCode() {
        // The result is the machine hash times 31 plus the state hash; e.g. a machine hash of 2
        // and a state hash of 5 give 67, and equal pairs always give equal results.
        return this.state.hashCode() + (this.machine.hashCode() * 31);
    }
    @Override
    public final String toString() {
        return "MachineWithState(machine=" + this.machine + ", state=" + this.state + ")";
    }
}

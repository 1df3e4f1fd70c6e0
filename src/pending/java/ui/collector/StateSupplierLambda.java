/*
 * Implements a zero-argument function that returns one of three values from its StateSource: kind
 * 0 the primary, 1 the secondary, and any other value the tertiary. The source is queried on each
 * invoke, so every call reflects its current state.
 */
package ui.collector;

import callbacks.NoArgFunction;

import runtime.ArityLambda;

import state.StateSource;

public final class StateSupplierLambda extends ArityLambda implements NoArgFunction {
    public final int kind;
    public final StateSource source;

    public StateSupplierLambda(StateSource stateSource, int i) {
        super(0);
        this.kind = i;
        this.source = stateSource;
    }

    @Override // callbacks.NoArgFunction
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.source.supplyPrimary();
            case 1:
                return this.source.supplySecondary();
            default:
                return this.source.supplyTertiary();
        }
    }
}

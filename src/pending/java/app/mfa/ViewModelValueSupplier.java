/*
 * Supplies a value from its j_2 owner each time it is invoked, as a no-argument Kotlin function.
 * The action index picks which of the owner's methods e, h or f is called, and that method's
 * result is returned as it is.
 */
package app.mfa;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import q.j_2;

public final class ViewModelValueSupplier extends Lambda implements Function0 {
    public final int action;
    public final j_2 owner;

    /**
     * super(0) gives the lambda an arity of zero arguments, matching Function0.
     */
    public ViewModelValueSupplier(j_2 owner, int action) {
        this.action = action;
        this.owner = owner;
        super(0);
    }

    @Override
    public final Object invoke() {
        // Actions 0 to 28 cycle in threes by remainder: action % 3 of 0 calls e, 1 calls h and 2
        // calls f. For example, action 14 leaves 2 and calls f, and action 27 leaves 0 and calls
        // e. Every value outside 0 to 28, including negatives and 30, takes the default and calls
        // f.
        switch (this.action) {
            case 0:
                return this.owner.e();
            case 1:
                return this.owner.h();
            case 2:
                return this.owner.f();
            case 3:
                return this.owner.e();
            case 4:
                return this.owner.h();
            case 5:
                return this.owner.f();
            case 6:
                return this.owner.e();
            case 7:
                return this.owner.h();
            case 8:
                return this.owner.f();
            case 9:
                return this.owner.e();
            case 10:
                return this.owner.h();
            case 11:
                return this.owner.f();
            case 12:
                return this.owner.e();
            case 13:
                return this.owner.h();
            case 14:
                return this.owner.f();
            case 15:
                return this.owner.e();
            case 16:
                return this.owner.h();
            case 17:
                return this.owner.f();
            case 18:
                return this.owner.e();
            case 19:
                return this.owner.h();
            case 20:
                return this.owner.f();
            case 21:
                return this.owner.e();
            case 22:
                return this.owner.h();
            case 23:
                return this.owner.f();
            case 24:
                return this.owner.e();
            case 25:
                return this.owner.h();
            case 26:
                return this.owner.f();
            case 27:
                return this.owner.e();
            case 28:
                return this.owner.h();
            default:
                return this.owner.f();
        }
    }
}

/*
 * Supplies a value on demand as a zero-argument Kotlin function by calling one of three methods on
 * the source object, chosen by the index fixed at construction. The choice repeats every three
 * indices: remainders 0, 1 and 2 call e(), h() and f() in turn, and the result is returned
 * unchanged.
 */
package app.onboarding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStateGetter extends Lambda implements Function0 {
    public final int index;
    public final q.j_2 source;

    /**
     * owner is stored as source and called on every invoke, so a null owner makes invoke throw
     * NullPointerException.
     */
    public ViewModelStateGetter(q.j_2 owner, int index) {
        this.index = index;
        this.source = owner;
        super(0);
    }

    @Override
    public final Object invoke() {
        // Explicit cases run up to 28; index 29 and above and any negative index fall to default
        // and call f(). For example, index 7 leaves remainder 1 and calls h(), while index 30
        // would be e() by the three-step pattern but reaches f() through default.
        switch (index) {
            case 0:
                return this.source.e();
            case 1:
                return this.source.h();
            case 2:
                return this.source.f();
            case 3:
                return this.source.e();
            case 4:
                return this.source.h();
            case 5:
                return this.source.f();
            case 6:
                return this.source.e();
            case 7:
                return this.source.h();
            case 8:
                return this.source.f();
            case 9:
                return this.source.e();
            case 10:
                return this.source.h();
            case 11:
                return this.source.f();
            case 12:
                return this.source.e();
            case 13:
                return this.source.h();
            case 14:
                return this.source.f();
            case 15:
                return this.source.e();
            case 16:
                return this.source.h();
            case 17:
                return this.source.f();
            case 18:
                return this.source.e();
            case 19:
                return this.source.h();
            case 20:
                return this.source.f();
            case 21:
                return this.source.e();
            case 22:
                return this.source.h();
            case 23:
                return this.source.f();
            case 24:
                return this.source.e();
            case 25:
                return this.source.h();
            case 26:
                return this.source.f();
            case 27:
                return this.source.e();
            case 28:
                return this.source.h();
            default:
                return this.source.f();
        }
    }
}

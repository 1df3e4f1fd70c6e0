/*
 * Forwards each call to one of three methods of the held q.j_2 object, picked by kind, and returns
 * the result without caching it.
 */
package app.mfa;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Lazy view model providers of the host activity, selected by kind.
public final class ProviderGetter extends Lambda implements Function0 {
    /**
     * Fixed at construction, so one instance always calls the same method.
     */
    public final int kind;
    public final q.j_2 provider;

    /**
     * Passing 0 tells Lambda the function takes no arguments; the provider is stored as given.
     */
    public ProviderGetter(q.j_2 provider, int i) {
        super(0);
        this.kind = i;
        this.provider = provider;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 28 cycle through e, h and f, so kind modulo 3 decides: 0 gives e, 1 gives h,
        // 2 gives f. For example, kind 14 gives 14 mod 3 = 2, so f is called.
        switch (this.kind) {
            case 0:
                return this.provider.e();
            case 1:
                return this.provider.h();
            case 2:
                return this.provider.f();
            case 3:
                return this.provider.e();
            case 4:
                return this.provider.h();
            case 5:
                return this.provider.f();
            case 6:
                return this.provider.e();
            case 7:
                return this.provider.h();
            case 8:
                return this.provider.f();
            case 9:
                return this.provider.e();
            case 10:
                return this.provider.h();
            case 11:
                return this.provider.f();
            case 12:
                return this.provider.e();
            case 13:
                return this.provider.h();
            case 14:
                return this.provider.f();
            case 15:
                return this.provider.e();
            case 16:
                return this.provider.h();
            case 17:
                return this.provider.f();
            case 18:
                return this.provider.e();
            case 19:
                return this.provider.h();
            case 20:
                return this.provider.f();
            case 21:
                return this.provider.e();
            case 22:
                return this.provider.h();
            case 23:
                return this.provider.f();
            case 24:
                return this.provider.e();
            case 25:
                return this.provider.h();
            case 26:
                return this.provider.f();
            case 27:
                return this.provider.e();
            case 28:
                return this.provider.h();
            // Kinds above 28 and negative kinds all call f, so kind 30 gets f even though 30 mod 3
            // is 0.
            default:
                return this.provider.f();
        }
    }
}

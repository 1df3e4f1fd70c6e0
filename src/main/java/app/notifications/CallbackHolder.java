/*
 * Serves as both an RxJava error consumer and an RxJava mapping function, depending on where a
 * stream uses it. As a consumer it casts the incoming object to a Throwable and prints its stack
 * trace. As a function it turns a List into whether that list has any elements. The four shared
 * instances differ only in their kind number.
 */
package app.notifications;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CallbackHolder implements io.reactivex.rxjava3.functions.Function, io.reactivex.rxjava3.functions.Consumer {
    /**
     * Chooses the branch in accept; apply ignores it.
     */
    public final int kind;

    public static final CallbackHolder FIRST  = new CallbackHolder(0);
    public static final CallbackHolder SECOND = new CallbackHolder(1);
    public static final CallbackHolder THIRD  = new CallbackHolder(2);
    public static final CallbackHolder FOURTH = new CallbackHolder(3);

    public CallbackHolder(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object obj) {
        // every kind reports the throwable the same way
        switch (kind) {
            case 0: {
                // A non-Throwable argument fails the cast with ClassCastException. A null argument
                // fails the Kotlin null check before anything is printed.
                Throwable it = (Throwable) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                it.printStackTrace();
                break;
            }
            case 1: {
                Throwable it = (Throwable) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                it.printStackTrace();
                break;
            }
            case 2: {
                Throwable it = (Throwable) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                it.printStackTrace();
                break;
            }
            default: {
                Throwable it = (Throwable) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                it.printStackTrace();
                break;
            }
        }
    }

    @Override
    public Object apply(Object obj) {
        List it = (List) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        // An empty list gives false and a list of three gives true; a null list is rejected by the
        // check above.
        return Boolean.valueOf(it.size() > 0);
    }
}

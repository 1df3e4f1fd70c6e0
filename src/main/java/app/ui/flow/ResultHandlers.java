/*
 * Shared RxJava callbacks selected by kind: accept handles errors and booleans from streams, and
 * test filters values. Kinds 0 to 3 make logging calls. Kind 4 and every higher kind pass the
 * error to logError under one fixed tag. test returns the negation of a Boolean for kind 5, and
 * for any other kind it checks whether a Pair's first element is a StepType other than NONE.
 */
package app.ui.flow;

import J5.Logger;
import com.jalviza.arrow.util.CommonUtilsKt;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Predicate;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class ResultHandlers implements Consumer, Predicate {
    public static final ResultHandlers ERROR_LOGGER = new ResultHandlers(0);
    public static final ResultHandlers BOOLEAN_LOGGER = new ResultHandlers(1);
    public static final ResultHandlers THROWABLE_LOGGER = new ResultHandlers(2);
    public static final ResultHandlers IT_ERROR_LOGGER = new ResultHandlers(3);
    /**
     * In accept, kind 4 uses the default branch, which routes the error to logError.
     */
    public static final ResultHandlers BUNDLE_ERROR_SAVER = new ResultHandlers(4);
    /**
     * test returns true only for a false input, so as a filter it passes false values and drops
     * true ones. In accept this kind falls to the default branch.
     */
    public static final ResultHandlers NOT_FALSE_FILTER = new ResultHandlers(5);
    /**
     * Kind 6 uses the default branch in both methods: accept sends the error to logError, and test
     * checks a Pair's StepType.
     */
    public static final ResultHandlers ERROR_HANDLER = new ResultHandlers(6);

    public final int kind;

    public ResultHandlers(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter((Throwable) obj, "error");
                Logger.e();
                return;
            }
            case 1: {
                ((Boolean) obj).getClass();
                Logger.debug();
                return;
            }
            case 2: {
                Throwable e = (Throwable) obj;
                Intrinsics.checkNotNullParameter(e, "error");
                e.toString();
                Logger.debug();
                return;
            }
            case 3: {
                Intrinsics.checkNotNullParameter((Throwable) obj, "it");
                Logger.e();
                return;
            }
            default: {
                Throwable err = (Throwable) obj;
                Intrinsics.checkNotNullParameter(err, "err");
                CommonUtilsKt.logError("activeBundle", err);
                return;
            }
        }
    }

    @Override
    public boolean test(Object obj) {
        switch (this.kind) {
            case 5:
                // Unboxing a null Boolean here throws NullPointerException.
                return !(Boolean) obj;
            default: {
                Pair pair = (Pair) obj;
                Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
                // NONE yields false. A first element that is not a StepType throws
                // ClassCastException.
                return (StepType) pair.getFirst() != StepType.NONE;
            }
        }
    }
}

/*
 * One class serves as several stateless Rx callbacks, picked by the kind given to its constructor
 * and exposed as eight shared instances. As a Consumer it logs a Throwable for kinds 2 and 5, a
 * GraphQL response for kinds 3 and 6, and a Triple for kind 4 and every other kind. Because the
 * kind decides which cast runs, passing the wrong item type fails with a ClassCastException. The
 * Function and Predicate forms ignore the kind: the predicate drops pairs whose settings page is
 * null, and the function rebuilds the pair after asserting that the page is non-null.
 */
package sync;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;

import com.jalviza.arrow.data.api.GraphQLResponse;
import com.jalviza.arrow.data.api.SettingsPage;
import com.jalviza.arrow.data.model.SyncTask;

import J5.Logger;

import kotlin.Pair;
import kotlin.Triple;


public final class SyncResultHandler implements Predicate, Consumer, Function {
    public static final SyncResultHandler LOG_PAIR_D;
    public static final SyncResultHandler LOG_RESPONSE_B;
    public static final SyncResultHandler LOG_RESPONSE_A;
    public static final SyncResultHandler LOG_PAIR_C;
    public static final SyncResultHandler LOG_PAIR_B;
    public static final SyncResultHandler LOG_PAIR_A;
    public static final SyncResultHandler LOG_ERROR_B;
    public static final SyncResultHandler LOG_ERROR_A;
    /**
     * Selects the branch in accept; the shared instances use the values 0 through 7.
     */
    public final int kind;

    static {
        LOG_PAIR_A = new SyncResultHandler(0);
        LOG_PAIR_B = new SyncResultHandler(1);
        LOG_ERROR_A = new SyncResultHandler(2);
        LOG_RESPONSE_A = new SyncResultHandler(3);
        LOG_PAIR_C = new SyncResultHandler(4);
        LOG_ERROR_B = new SyncResultHandler(5);
        LOG_RESPONSE_B = new SyncResultHandler(6);
        LOG_PAIR_D = new SyncResultHandler(7);
    }

    public SyncResultHandler(int i) {
        this.kind = i;
    }

    @Override // Q8.Consumer
    public final void accept(Object obj) {
        // For example, LOG_ERROR_B has kind 5, so used with doOnError it takes the Throwable
        // branch, while LOG_RESPONSE_B with kind 6 expects a GraphQLResponse from doOnNext.
        switch (this.kind) {
            case 2:
                Throwable th = (Throwable) obj;
                Intrinsics.checkNotNullParameter(th, "it");
                                Object[] objects = new Object[0];
                Logger.w(objects);
                return;
            case 3:
                GraphQLResponse graphQLResponse = (GraphQLResponse) obj;
                Intrinsics.checkNotNullParameter(graphQLResponse, "it");
                Object[] objects2 = new Object[0];
                Logger.debug(objects2);
                return;
            case 4:
                Triple triple = (Triple) obj;
                Intrinsics.checkNotNullParameter(triple, "it");
                triple.toString();
                Object[] objects3 = new Object[0];
                Logger.debug(objects3);
                return;
            case 5:
                Throwable th2 = (Throwable) obj;
                Intrinsics.checkNotNullParameter(th2, "it");
                Object[] objects4 = new Object[0];
                Logger.w(objects4);
                return;
            case 6:
                GraphQLResponse graphQLResponse2 = (GraphQLResponse) obj;
                Intrinsics.checkNotNullParameter(graphQLResponse2, "it");
                Object[] objects5 = new Object[0];
                Logger.debug(objects5);
                return;
            // Kinds 0, 1 and 7 land here as well as kind 4's own case, and all of them cast the
            // item to a Triple.
            default:
                Triple triple2 = (Triple) obj;
                Intrinsics.checkNotNullParameter(triple2, "it");
                triple2.toString();
                Object[] objects6 = new Object[0];
                Logger.debug(objects6);
                return;
        }
    }

    @Override // Q8.Function
    public final Object apply(Object obj) {
        // Once test has removed pairs with a null page, the non-null check below passes; a pair
        // with a null page that reaches this method throws.
        Pair pair = (Pair) obj;
        Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
        SettingsPage settingsPage = (SettingsPage) pair.getFirst();
        SyncTask syncTask = (SyncTask) pair.getSecond();
        Intrinsics.checkNotNull(settingsPage);
        Pair pair2 = new Pair(settingsPage, syncTask);
        return pair2;
    }

    @Override // Q8.Predicate
    public final boolean test(Object obj) {
        Pair pair = (Pair) obj;
        Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
        // Only the page is checked; a null task still passes.
        return ((SettingsPage) pair.getFirst()) != null;
    }
}

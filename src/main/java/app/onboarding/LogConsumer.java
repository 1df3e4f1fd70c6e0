/*
 * Shared RxJava callback with eight static instances, each handling one kind of stream value by
 * calling Logger.log, chosen by the type code given to the constructor. As a Consumer, accept
 * casts the value to what its branch expects: Boolean, GraphQLResponse, SenderSettingsMode,
 * OmaPostiTag or Throwable. As a Function, apply maps any non-null GraphQLResponse to Boolean.TRUE
 * whatever the type code.
 */
package app.onboarding;

import com.jalviza.arrow.data.api.GraphQLResponse;
import com.jalviza.arrow.data.api.SenderSettingsMode;
import com.jalviza.arrow.data.model.OmaPostiTag;
import com.jalviza.arrow.util.CommonUtilsKt;

import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;
import J5.Logger;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

public final class LogConsumer implements Consumer, Function {
    public static final LogConsumer loggingBoolean = new LogConsumer(0);
    public static final LogConsumer loggingResponse = new LogConsumer(1);
    public static final LogConsumer loggingSenderMode = new LogConsumer(2);
    public static final LogConsumer loggingBooleanAlt = new LogConsumer(3);
    public static final LogConsumer loggingTag = new LogConsumer(4);
    /**
     * Types 5 and 7 have no case of their own, so both reach the default branch and must receive a
     * Throwable.
     */
    public static final LogConsumer loggingErrorAlt = new LogConsumer(5);
    public static final LogConsumer loggingBooleanSilent = new LogConsumer(6);
    public static final LogConsumer loggingError = new LogConsumer(7);
    public final int type;

    public LogConsumer(int i) {
        this.type = i;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                ((Boolean) obj).booleanValue();
                Logger.log();
                return;
            case 1:
                GraphQLResponse graphQLResponse = (GraphQLResponse) obj;
                // Throws when the response is null, before its error list is read.
                Intrinsics.checkNotNullParameter(graphQLResponse, "response");
                Collection c = (Collection) graphQLResponse.getErrors();
                // A null error list and an empty one are treated alike; only a non-empty list
                // takes the second log call.
                if (c == null || c.isEmpty()) {
                    Logger.log();
                    return;
                }
                Logger.log();
                return;
            case 2:
                SenderSettingsMode senderSettingsMode = (SenderSettingsMode) obj;
                Intrinsics.checkNotNullParameter(senderSettingsMode, "response");
                senderSettingsMode.toString();
                Logger.log();
                return;
            case 3:
                // A null Boolean throws NullPointerException on unboxing; true and false take
                // separate log calls.
                if (((Boolean) obj).booleanValue()) {
                    Logger.log();
                    return;
                }
                Logger.log();
                return;
            case 4:
                Intrinsics.checkNotNullParameter((OmaPostiTag) obj, "<anonymous parameter 0>");
                Logger.log();
                return;
            case 6:
                ((Boolean) obj).getClass();
                Logger.log();
                return;
            default:
                Throwable th = (Throwable) obj;
                Intrinsics.checkNotNullParameter(th, "err");
                // The error message, which may be null, goes to Logger.log, then the error is
                // reported through logError under the tag "updateOnboardingDoneToSettings".
                Logger.log(new Object[] {th.getMessage()});
                CommonUtilsKt.logError("updateOnboardingDoneToSettings", th);
                return;
        }
    }

    @Override
    public final Object apply(Object obj) {
        // The argument must be a non-null GraphQLResponse or the cast or check throws; its content
        // is never inspected.
        Intrinsics.checkNotNullParameter((GraphQLResponse) obj, "it");
        return Boolean.TRUE;
    }
}

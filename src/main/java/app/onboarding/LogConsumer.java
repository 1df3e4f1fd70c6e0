package app.onboarding;

import com.jalviza.arrow.data.api.GraphQLResponse;
import com.jalviza.arrow.data.api.SenderSettingsMode;
import com.jalviza.arrow.data.model.OmaPostiTag;
import com.jalviza.arrow.util.CommonUtilsKt;

import java.util.Collection;

import qb.LogHolder;
import kotlin.jvm.internal.Intrinsics;
import J5.Logger;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

/**
 * Shared stateless instances for reactive chains. The field name tells which value type each
 * expects. Type 5 and any unlisted type fall to the Throwable branch.
 */
public final class LogConsumer implements Consumer, Function {
    /**
     * Each constant's type number picks its branch in accept. Reusing a number here changes which
     * cast and log run.
     */
    public static final LogConsumer loggingBoolean = new LogConsumer(0);
    public static final LogConsumer loggingResponse = new LogConsumer(1);
    public static final LogConsumer loggingSenderMode = new LogConsumer(2);
    public static final LogConsumer loggingBooleanAlt = new LogConsumer(3);
    public static final LogConsumer loggingTag = new LogConsumer(4);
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
                Logger logger = LogHolder.logger;
                Object[] objArr = new Object[0];
                logger.getClass();
                Logger.log(objArr);
                return;
            case 1:
                GraphQLResponse graphQLResponse = (GraphQLResponse) obj;
                Intrinsics.checkNotNullParameter(graphQLResponse, "response");
                // A null error list and an empty one are both treated as success.
                Collection c = (Collection) graphQLResponse.getErrors();
                if (c == null || c.isEmpty()) {
                    Logger logger3 = LogHolder.logger;
                    Object[] objArr2 = new Object[0];
                    logger3.getClass();
                    Logger.log(objArr2);
                    return;
                }
                Logger logger5 = LogHolder.logger;
                Object[] objArr3 = new Object[0];
                logger5.getClass();
                Logger.log(objArr3);
                return;
            case 2:
                SenderSettingsMode senderSettingsMode = (SenderSettingsMode) obj;
                Intrinsics.checkNotNullParameter(senderSettingsMode, "response");
                Logger logger7 = LogHolder.logger;
                // The mode's text is built but not passed to the log call.
                senderSettingsMode.toString();
                Object[] objArr4 = new Object[0];
                logger7.getClass();
                Logger.log(objArr4);
                return;
            case 3:
                if (((Boolean) obj).booleanValue()) {
                    Logger logger13 = LogHolder.logger;
                    Object[] objArr9 = new Object[0];
                    logger13.getClass();
                    Logger.log(objArr9);
                    return;
                }
                Logger logger15 = LogHolder.logger;
                Object[] objArr10 = new Object[0];
                logger15.getClass();
                Logger.log(objArr10);
                return;
            case 4:
                Intrinsics.checkNotNullParameter((OmaPostiTag) obj, "<anonymous parameter 0>");
                Logger logger17 = LogHolder.logger;
                Object[] objArr11 = new Object[0];
                logger17.getClass();
                Logger.log(objArr11);
                return;
            case 6:
                ((Boolean) obj).getClass();
                Logger logger21 = LogHolder.logger;
                Object[] objArr13 = new Object[0];
                logger21.getClass();
                Logger.log(objArr13);
                return;
            // Used for cases 5 and 7. Only here is the message passed to the log, and the error is
            // also reported under the updateOnboardingDoneToSettings tag.
            default:
                Throwable th = (Throwable) obj;
                Intrinsics.checkNotNullParameter(th, "err");
                Logger logger19 = LogHolder.logger;
                // getMessage may return null, and that null is logged as is.
                Object[] objArr12 = {th.getMessage()};
                logger19.getClass();
                Logger.log(objArr12);
                CommonUtilsKt.logError("updateOnboardingDoneToSettings", th);
                return;
        }
    }

    @Override
    public final Object apply(Object obj) {
        // Maps any non-null response to TRUE, whatever its errors hold. A null response throws.
        Intrinsics.checkNotNullParameter((GraphQLResponse) obj, "it");
        return Boolean.TRUE;
    }
}

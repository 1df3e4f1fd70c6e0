package app.notifications;

/**
 * run() only passes an empty argument array to J5.Logger.e.
 */
public final class LogFlushTask implements io.reactivex.rxjava3.functions.Action {
    @Override
    public final void run() {
        J5.Logger.e();
    }
}

package app.notifications;

/**
 * run() only passes an empty argument array to J5.f_2.e.
 */
public final class LogFlushTask implements Q8.a_2 {
    @Override
    public final void run() {
        J5.f_2 logger = qb.a_2.a;
        Object[] objArr = new Object[0];
        logger.getClass();
        J5.f_2.e(objArr);
    }
}

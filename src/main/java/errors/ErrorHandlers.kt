package errors

import com.jalviza.arrow.util.logError
import io.reactivex.rxjava3.functions.Consumer

/** The shared error handler of fire-and-forget subscriptions (used by PaymentObserver): logs the error. */
object ErrorHandlers {
    /**
     * Only logs: the failed stream has already ended when this runs.
     */
    @JvmField val errorHandler = Consumer<Throwable> { logError("subscription", it) }
}

/*
 * Provides three shared handlers told apart by mode. In mode 1, accept acts as a global RxJava
 * error handler: it unwraps an UndeliverableException, logs the cause, drops I/O and interruption
 * causes, and passes null-pointer, illegal-argument and illegal-state causes to the current
 * thread's uncaught exception handler. Any other mode only logs in accept. apply ignores mode and
 * casts its argument to String.
 */
package app.session;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import com.jalviza.arrow.util.CommonUtilsKt;

import io.reactivex.rxjava3.exceptions.UndeliverableException;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;

import J5.Logger;


public final class ErrorHandler implements Consumer<Object>, Function<Object, Object> {
	public static final ErrorHandler ERROR_LOGGER;
	public static final ErrorHandler UNDELIVERABLE_HANDLER;
	public static final ErrorHandler STRING_MAPPER;
	public final int mode;


	public ErrorHandler(int mode) {
		this.mode = mode;
	}

	@Override
	public void accept(Object param) {
		switch (this.mode) {
		case 1:
			Throwable throwable = (Throwable) param;
			Intrinsics.checkNotNullParameter(throwable, "it");
			// A throwable that is not an UndeliverableException, or one without a cause, is
			// ignored here and not even logged.
			if (throwable instanceof UndeliverableException) {
				Throwable cause = throwable.getCause();
				if (cause != null) {
					Logger.e(cause);
					CommonUtilsKt.logError("RxJavaPlugins.setErrorHandler", cause);
					// I/O and interruption errors are only logged; programming errors go to the thread's handler.
					boolean isNetworkError = (cause instanceof IOException || cause instanceof SocketException)
							|| (cause instanceof InterruptedException || cause instanceof InterruptedIOException);
					if (isNetworkError) {
						break;
					}
					// A cause of any other type is logged above and then dropped.
					boolean isProgrammingError = (cause instanceof NullPointerException || cause instanceof IllegalArgumentException)
							|| cause instanceof IllegalStateException;
					if (isProgrammingError) {
						Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
						if (handler != null) {
							handler.uncaughtException(Thread.currentThread(), cause);
						}
					}
				}
			}
			break;
		default:
			Intrinsics.checkNotNullParameter(param, "it");
			Logger.e();
			break;
		}
	}

	@Override
	public Object apply(Object param) {
		Intrinsics.checkNotNullParameter(param, "it");
		// A non-String argument throws ClassCastException here; a null one has already failed the
		// check above.
		return (String) param;
	}

	static {
		// Modes 0 and 2 both take the logging branch of accept.
		ERROR_LOGGER = new ErrorHandler(0);
		UNDELIVERABLE_HANDLER = new ErrorHandler(1);
		STRING_MAPPER = new ErrorHandler(2);
	}
}

/*
 * Runs tasks on a thread picked by the action index. Action 0 posts the task to the main looper,
 * so it runs later on the UI thread. Action 1 hands it to the androidx architecture task
 * executor's disk I/O pool. Any other value runs it at once on the calling thread.
 */
package app.mfa;

import android.os.Handler;
import android.os.Looper;

import com.jalviza.arrow.ui.identification.IdentificationActivity;

import java.util.concurrent.Executor;

public final class MfaExecutor implements Executor {
    public final int action;

    public MfaExecutor(int action) {
        this.action = action;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.action) {
            case 0:
                int defaultResult = IdentificationActivity.DEFAULT_RESULT;
                new Handler(Looper.getMainLooper()).post(runnable);
                return;
            case 1:
                androidx.arch.core.executor.ArchTaskExecutor.getInstance().executeOnDiskIO(runnable);
                return;
            default:
                runnable.run();
                return;
        }
    }
}

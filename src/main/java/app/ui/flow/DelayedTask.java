/*
 * A timer task that passes its firing to onTimeout, on the main web activity for kind 0 or on the
 * settings activity for any other kind. run executes on the Timer's thread, and the cast throws if
 * the activity does not match the kind.
 */
package app.ui.flow;

import app.ui.base.BaseActivity;
import com.jalviza.arrow.ui.mainframe.MainWebActivity;
import com.jalviza.arrow.ui.settings.SettingsActivity;

import java.util.TimerTask;

public final class DelayedTask extends TimerTask {
    public final int kind;
    public final BaseActivity target;

    public DelayedTask(BaseActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final void run() {
        BaseActivity activity = this.target;
        switch (kind) {
            case 0: {
                boolean sessionExpired = MainWebActivity.isSessionExpired;
                ((MainWebActivity) activity).onTimeout();
                break;
            }
            default: {
                int flag = SettingsActivity.NO_FLAG;
                ((SettingsActivity) activity).onTimeout();
                break;
            }
        }
    }
}

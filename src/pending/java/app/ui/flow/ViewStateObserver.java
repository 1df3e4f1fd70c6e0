/*
 * LiveData observers whose kind selects the type of value handled. Kinds 0 and 1 cast the incoming
 * value to Boolean and read a static field, with no other effect. Any other kind takes a
 * LoginState, null-checks it and calls the logger's debug method with an empty argument array.
 */
package app.ui.flow;

import androidx.lifecycle.Observer;

import app.log.LogHolder;
import app.logging.Logger;
import app.login.viewmodel.LoginState;
import com.jalviza.arrow.ui.mainframe.MainWebActivity;
import com.jalviza.arrow.ui.web.WebActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ViewStateObserver implements Observer {
    public final int kind;

    public ViewStateObserver(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                // A value that is not a Boolean throws ClassCastException even though the value is
                // not used afterwards.
                Boolean value = (Boolean) obj;
                boolean sessionExpired = MainWebActivity.isSessionExpired;
                return;
            }
            case 1: {
                Boolean value = (Boolean) obj;
                List list = WebActivity.sharedList;
                return;
            }
            default: {
                LoginState it = (LoginState) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                Logger logger = LogHolder.logger;
                // The toString result is discarded, so the debug call receives nothing from the
                // state.
                it.toString();
                Object[] objArr = new Object[0];
                logger.getClass();
                Logger.debug(objArr);
                return;
            }
        }
    }
}

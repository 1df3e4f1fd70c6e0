/*
 * Acts as an RxJava Consumer whose kind picks the reaction. Kind 0 re-sends the MFA status on a
 * Boolean signal, kind 1 logs an error and posts false to the session flag, and other kinds
 * forward a bundle to bundleEvents.
 */
package app.ui.flow;

import com.jalviza.arrow.util.BundleInfo;

import kotlin.jvm.internal.Intrinsics;

public final class ObserverCallback implements io.reactivex.rxjava3.functions.Consumer {

    public final int kind;
    public final MainViewModel owner;

    public ObserverCallback(MainViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object p1) {
        switch (kind) {
            case 0: {
                ((Boolean) p1).getClass();
                J5.Logger.e(new Object[0]);
                owner.reportMfaStatus();
                return;
            }
            case 1: {
                Throwable it = (Throwable) p1;
                Intrinsics.checkNotNullParameter(it, "it");
                J5.Logger.e(it);
                // postValue works from any thread, and the flag turns false once the main loop
                // applies it.
                owner.sessionFlag.postValue(Boolean.FALSE);
                return;
            }
            default: {
                BundleInfo bundleInfo = (BundleInfo) p1;
                Intrinsics.checkNotNullParameter(bundleInfo, "bundle");
                // setValue needs the main thread, which is why the constructor's subscription
                // observes on it.
                owner.bundleEvents.setValue(bundleInfo);
                return;
            }
        }
    }
}

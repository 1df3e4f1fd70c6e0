/*
 * Each get() reads the single provider once, casts the value to the type its index expects and
 * null-checks it before returning. The module is only null-checked and contributes no value.
 */
package app.di;

import android.content.pm.PackageManager;

import com.jalviza.arrow.PostiApplication;
import com.jalviza.arrow.util.CommonUtilsKt;

import app.checkout.ContextHolder;

import core.AppModule;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import app.prefs.LocalSettings;

/**
 * Index 0 rebinds ContextHolder as-is, 1 yields the app version name, and any other value a new
 * LocalSettings (the PackageManagerWrapper of the code).
 */
public final class MiscProvidersFactory implements Provider {
    public final AppModule component;
    /**
     * Yields a ContextHolder, a PostiApplication or a PackageManager depending on the index; a
     * value of the wrong type raises ClassCastException.
     */
    public final Provider provider;
    public final int providerIndex;

    public MiscProvidersFactory(AppModule appModule, Provider provider, int providerIndex) {
        this.providerIndex = providerIndex;
        this.component = appModule;
        this.provider = provider;
    }

    @Override
    public Object get() {
        switch (this.providerIndex) {
            case 0:
                ContextHolder contextHolder = (ContextHolder) this.provider.get();
                this.component.getClass();
                Intrinsics.checkNotNullParameter(contextHolder, "providerImpl");
                // Returns the provider's own instance, without wrapping it.
                return contextHolder;
            case 1:
                PostiApplication postiApplication = (PostiApplication) this.provider.get();
                this.component.getClass();
                Intrinsics.checkNotNullParameter(postiApplication, "app");
                // The version name is recomputed on every get(); nothing is cached here.
                return CommonUtilsKt.getAppVersionName(postiApplication);
            default:
                PackageManager packageManager = (PackageManager) this.provider.get();
                this.component.getClass();
                Intrinsics.checkNotNullParameter(packageManager, "pm");
                return new LocalSettings();
        }
    }
}

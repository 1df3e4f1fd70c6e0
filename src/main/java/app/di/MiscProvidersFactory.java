package app.di;

import android.content.pm.PackageManager;

import com.jalviza.arrow.PostiApplication;
import com.jalviza.arrow.util.CommonUtilsKt;

import app.checkout.ContextHolder;

import core.AppModule;

import prefs.PackageManagerWrapper;

/**
 * Index 0 rebinds ContextHolder as-is, 1 yields the app version name, and any other value a new
 * PackageManagerWrapper.
 */
public final class MiscProvidersFactory implements S7.c_2 {
    public final AppModule component;
    public final p9.a_2 provider;
    public final int providerIndex;

    public MiscProvidersFactory(AppModule appModule, S7.c_2 provider, int providerIndex) {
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
                E9.k_2.e(contextHolder, "providerImpl");
                return contextHolder;
            case 1:
                PostiApplication postiApplication = (PostiApplication) this.provider.get();
                this.component.getClass();
                E9.k_2.e(postiApplication, "app");
                return CommonUtilsKt.getAppVersionName(postiApplication);
            default:
                // The PackageManager is checked for null but not passed into the wrapper.
                PackageManager packageManager = (PackageManager) this.provider.get();
                this.component.getClass();
                E9.k_2.e(packageManager, "pm");
                return new PackageManagerWrapper();
        }
    }
}

/*
 * Supplies basic app objects from AppModule alone, with no other providers. Indices 0 and 1 return
 * the same application object from the module and throw NullPointerException when it holds none.
 * Indices 2 to 4 and any other value return fresh PendingSubjectHolder, AnalyticsUtil, WebConfig
 * or SchedulerProvider instances.
 */
package app.di;

import com.jalviza.arrow.PostiApplication;
import com.jalviza.arrow.util.PendingSubjectHolder;
import com.jalviza.arrow.util.SchedulerProvider;

import app.analytics.AnalyticsUtil;

import core.AppModule;

import javax.inject.Provider;

import app.ui.flow.WebConfig;

public final class CoreProvidersFactory implements Provider {
    public final AppModule component;
    public final int providerIndex;

    public CoreProvidersFactory(AppModule appModule, int providerIndex) {
        this.providerIndex = providerIndex;
        this.component = appModule;
    }

    @Override
    public Object get() {
        switch (this.providerIndex) {
            case 0:
                // The cast fails with ClassCastException if the module's application is not a
                // PostiApplication.
                PostiApplication postiApplication = (PostiApplication) this.component.application;
                if (postiApplication != null) {
                    return postiApplication;
                }
                throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
            case 1:
                PostiApplication postiApplication2 = (PostiApplication) this.component.application;
                if (postiApplication2 != null) {
                    return postiApplication2;
                }
                throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
            case 2:
                this.component.getClass();
                return new PendingSubjectHolder();
            case 3:
                this.component.getClass();
                AnalyticsUtil analyticsUtil = new AnalyticsUtil();
                // Each AnalyticsUtil produced here starts with its language set to "fi"; any other
                // language must be assigned afterwards.
                analyticsUtil.language = "fi";
                return analyticsUtil;
            case 4:
                this.component.getClass();
                return new WebConfig();
            // Any index above 4 or below 0 yields a new SchedulerProvider.
            default:
                this.component.getClass();
                return new SchedulerProvider();
        }
    }
}

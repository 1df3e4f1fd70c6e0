/*
 * Provides one of two objects by index: 0 gives the SyncJobScheduler built from a Context and the
 * system JobScheduler, and any other value gives an ActivityTracker built from the AccountManager
 * and LatestBundleManager. Both providers are cast per branch, so the provider field names
 * describe only index 0; for other indices the providers supply the AccountManager and the bundle
 * manager.
 */
package app.di;

import android.app.job.JobScheduler;
import android.content.Context;

import com.jalviza.arrow.util.ActivityTracker;
import com.jalviza.arrow.util.LatestBundleManager;

import app.checkout.AccountManager;

import core.AppModule;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import sync.SyncJobScheduler;

public final class JobProvidersFactory implements Provider {
    public final AppModule component;
    /**
     * For index 0 a Context; otherwise the AccountManager.
     */
    public final Provider contextProvider;
    /**
     * For index 0 a JobScheduler; otherwise a LatestBundleManager.
     */
    public final Provider jobSchedulerProvider;
    public final int providerIndex;

    public JobProvidersFactory(AppModule appModule, Provider provider, Provider provider2, int providerIndex) {
        this.providerIndex = providerIndex;
        this.component = appModule;
        this.contextProvider = provider;
        this.jobSchedulerProvider = provider2;
    }

    @Override
    public Object get() {
        switch (this.providerIndex) {
            case 0:
                Context context = (Context) this.contextProvider.get();
                JobScheduler jobScheduler = (JobScheduler) this.jobSchedulerProvider.get();
                this.component.getClass();
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(jobScheduler, "jobScheduler");
                return new SyncJobScheduler(context, jobScheduler);
            // Any index other than 0 builds an ActivityTracker.
            default:
                AccountManager accountManager = (AccountManager) this.contextProvider.get();
                LatestBundleManager latestBundleManager = (LatestBundleManager) this.jobSchedulerProvider.get();
                this.component.getClass();
                Intrinsics.checkNotNullParameter(accountManager, "dataManager");
                Intrinsics.checkNotNullParameter(latestBundleManager, "bundleManager");
                return new ActivityTracker(accountManager, latestBundleManager);
        }
    }
}

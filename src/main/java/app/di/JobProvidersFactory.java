package app.di;

import android.app.job.JobScheduler;
import android.content.Context;

import com.jalviza.arrow.util.ActivityTracker;
import com.jalviza.arrow.util.LatestBundleManager;

import app.checkout.AccountManager;

import core.AppModule;

import sync.SyncJobScheduler;

/**
 * Index 0 builds a SyncJobScheduler; any other index reuses the two providers as AccountManager
 * and LatestBundleManager despite their field names.
 */
public final class JobProvidersFactory implements S7.c_2 {
    public final AppModule component;
    public final p9.a_2 contextProvider;
    public final p9.a_2 jobSchedulerProvider;
    public final int providerIndex;

    public JobProvidersFactory(AppModule appModule, S7.c_2 provider, S7.c_2 provider2, int providerIndex) {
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
                E9.k_2.e(context, "context");
                E9.k_2.e(jobScheduler, "jobScheduler");
                return new SyncJobScheduler(context, jobScheduler);
            default:
                // contextProvider here must supply an AccountManager and jobSchedulerProvider a
                // LatestBundleManager.
                AccountManager accountManager = (AccountManager) this.contextProvider.get();
                LatestBundleManager latestBundleManager = (LatestBundleManager) this.jobSchedulerProvider.get();
                this.component.getClass();
                E9.k_2.e(accountManager, "dataManager");
                E9.k_2.e(latestBundleManager, "bundleManager");
                return new ActivityTracker(accountManager, latestBundleManager);
        }
    }
}

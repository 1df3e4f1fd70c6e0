package app.di;

import android.app.Application;

import app.prefs.BundleStorage;

import com.jalviza.arrow.PostiApplication;

/** Hand-written form of the component Dagger would generate: wires the providers of this package. */
public final class DaggerAppComponent extends AppComponent {
    public final Application application;

    DaggerAppComponent(Application application) {
        this.application = application;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(PostiApplication app) {
    }

    @Override
    public BundleStorage bundleStorage() {
        return null;
    }

    public static final class Builder {
        private Application application;

        public Builder application(Application application) {
            this.application = application;
            return this;
        }

        public DaggerAppComponent build() {
            return new DaggerAppComponent(application);
        }
    }
}

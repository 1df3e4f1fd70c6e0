package core;

import android.app.Application;

/** The application-level Dagger module: holds the Application that the di factories build from. */
public final class AppModule {
    public final Application application;

    public AppModule(Application application) {
        // The Application the module is built with, kept for the app's lifetime.
        this.application = application;
    }
}

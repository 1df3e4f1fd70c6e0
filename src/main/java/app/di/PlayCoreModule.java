package app.di;

/** Dagger module of Play's in-app update manager (SsoDependencyFactory kind 1); it holds no state. */
public final class PlayCoreModule {
}

package config;

/** The module that provides the context helper. */
public final class HelperModule {
}

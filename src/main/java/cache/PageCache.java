package cache;

/** The type of SettingsStore.cachedPage, which nothing sets or reads. */
public final class PageCache {
}

package app.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/** Finished downloads by url, keeping the most recently used maxEntries. */
public final class DownloadCache {
    public final LinkedHashMap entries;

    public DownloadCache(int maxEntries) {
        // Access order (third argument true) makes get() count as use, so the least recently used
        // url is evicted first.
        this.entries = new LinkedHashMap(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry eldest) {
                // Checked after each put: with maxEntries 10, the 11th entry evicts the eldest.
                return size() > maxEntries;
            }
        };
    }
}

package app.pdf;

import java.io.File;

/**
 * A downloaded file (a PDF, or a zip) in the app's download folder, as the download cache keeps it
 * by url.
 */
public final class CachedPdf {
    public final File file;

    /**
     * Holds only the reference; nothing here checks that the file exists.
     */
    public CachedPdf(File file) {
        this.file = file;
    }
}

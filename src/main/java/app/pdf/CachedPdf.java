package app.pdf;

import java.io.File;

/**
 * A downloaded file (a PDF, or a zip) in the app's download folder, as the download cache keeps it
 * by url (app.files.DownloadedFile, document.PdfDocument and j7.b_2 in the decompiled code).
 */
public final class CachedPdf {
    public final File file;

    public CachedPdf(File file) {
        this.file = file;
    }
}

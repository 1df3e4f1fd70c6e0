package app.files;

import android.content.Context;

import java.io.File;

/** The app's folder of downloaded files (in the cache dir); cleared on sign-out. */
public final class FileService {
    public final File directory;

    public FileService(Context context) {
        this.directory = new File(context.getCacheDir(), "downloads");
    }

    public void clear() {
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}

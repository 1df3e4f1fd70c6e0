package app.files;

import android.content.Context;

import java.io.File;

/** The app's folder of downloaded files (in the cache dir); cleared on sign-out. */
public final class FileService {
    public final File directory;

    public FileService(Context context) {
        // The system may clear the cache dir when storage is low, so files here can vanish between
        // calls.
        this.directory = new File(context.getCacheDir(), "downloads");
    }

    /** A file of this folder (the folder is made when missing). */
    public File file(String name) {
        directory.mkdirs();
        return new File(directory, name);
    }

    public void clear() {
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                // Covers only the top level; File.delete leaves a non-empty subfolder in place.
                file.delete();
            }
        }
    }
}

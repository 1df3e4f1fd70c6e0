/*
 * Stores downloaded bundles as files in one directory, one file per bundle name and version. The
 * constructor makes sure the directory exists, builds a Gson instance with the BundleCatalog
 * adapter, and renames each stored file whose name ends in a newline to the same name without it.
 * bundleFile derives each file name by Base64-encoding name-version. saveBundle writes a stream to
 * that file and, if anything fails, deletes the file and rethrows.
 */
package com.jalviza.arrow.util;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import kotlin.collections.CollectionsKt;

import kotlin.io.ByteStreamsKt;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import kotlin.Pair;

import kotlin.io.CloseableKt;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public final class BundleStorage {
    public final File bundlesDir;
    public final Gson gson;

    public BundleStorage(File bundlesDir) {
        Intrinsics.checkNotNullParameter(bundlesDir, "bundlesDir");
        this.bundlesDir = bundlesDir;
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(BundleCatalog.class, new BundleCatalog.GsonAdapter());
        this.gson = builder.create();
        bundlesDir.mkdir();
        // list() can return null, for example when the directory could not be made; the empty
        // array keeps the loops below harmless.
        String[] files = bundlesDir.list();
        if (files == null) {
            files = new String[0];
        }
        // Stored file names that end with a newline are renamed without it
        ArrayList versions = new ArrayList();
        for (String file : files) {
            Intrinsics.checkNotNull(file);
            if (StringsKt.endsWith(file, '\n', false)) {
                versions.add(file);
            }
        }
        int size = CollectionsKt.collectionSizeOrDefault(versions, 10);
        ArrayList items = new ArrayList(size);
        ArrayList collection = versions;
        for (String file : (ArrayList<String>) collection) {
            File oldFile = new File(bundlesDir, file);
            Intrinsics.checkNotNull(file);
            // Only the last character is dropped, so a four-character name ending in a newline
            // keeps its first three; the clamp to zero covers an empty name, which the filter
            // above already excludes.
            int i3 = file.length() - 1;
            if (i3 < 0) {
                i3 = 0;
            }
            String newName = StringsKt.take(file, i3);
            File newFile = new File(bundlesDir, newName);
            items.add(new Pair(oldFile, newFile));
        }
        for (Pair pair : (ArrayList<Pair>) items) {
            File oldFile = (File) pair.getFirst();
            boolean ignore = oldFile.renameTo((File) pair.getSecond());
        }
    }

    public final File bundleFile(BundleInfo bundleInfo) {
        String fileName = bundleInfo.getName() + "-" + bundleInfo.getVersion();
        Intrinsics.checkNotNullParameter(fileName, "<this>");
        byte[] bytes = fileName.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        // Flags 11 are URL_SAFE, NO_WRAP and NO_PADDING (8 + 2 + 1), giving a name with no '/',
        // '+', '=' or line breaks; for example core-2 encodes to Y29yZS0y.
        String encodedName = Base64.encodeToString(bytes, 11);
        Intrinsics.checkNotNullExpressionValue(encodedName, "encodeToString(...)");
        return new File(this.bundlesDir, encodedName);
    }

    public final void saveBundle(ByteArrayInputStream zip, BundleInfo bundleInfo) throws IOException {
        Intrinsics.checkNotNullParameter(bundleInfo, "bundleInfo");
        File file = bundleFile(bundleInfo);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            // FileOutputStream truncates the file, so a new save replaces the old content rather
            // than appending to it.
            FileOutputStream outputStream = new FileOutputStream(file);
            try {
                ByteStreamsKt.copyTo(zip, outputStream, 8192);
            } catch (Throwable throwable) {
                try {
                    throw throwable;
                } catch (Throwable abc) {
                    // closeFinally closes the stream and attaches any close failure to the
                    // original throwable before that throwable is rethrown.
                    CloseableKt.closeFinally(outputStream, throwable);
                    throw abc;
                }
            }
            CloseableKt.closeFinally(outputStream, null);
        } catch (Exception e) {
            CommonUtilsKt.logError("saveBytesToFile", e);
            file.delete();
            throw e;
        }
    }
}

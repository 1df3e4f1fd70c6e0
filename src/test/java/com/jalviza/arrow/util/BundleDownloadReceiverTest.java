/*
 * Launches the main frame so that it requests a bundle through the system DownloadManager, then
 * plays the download manager's part. That means writing the file, serving it from the Downloads
 * provider, marking the request successful and broadcasting DOWNLOAD_COMPLETE. The test then
 * checks that the app's LatestBundleManager holds the downloaded version as pending and that no
 * download request remains. The static file is shared with the provider, which opens it for any
 * URI.
 */
package com.jalviza.arrow.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.jalviza.arrow.PostiApplication;
import com.jalviza.arrow.ui.mainframe.MainFrameTest;

import app.di.DaggerAppComponent;
import config.BackendConfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import standin.BundleBackend;

/** A bundle download that finishes while the app runs (DOWNLOAD_COMPLETE) is saved and waits for the next main frame. */
@RunWith(RobolectricTestRunner.class)
public class BundleDownloadReceiverTest {
    private static BundleBackend backend;
    /**
     * Static so that the provider, which Robolectric creates itself, can open the file the test
     * wrote.
     */
    static File downloaded;

    @BeforeClass
    public static void start() throws Exception {
        backend = new BundleBackend();
        // The versions address is a static the app reads, so it is set before the launch.
        BackendConfig.versionsBaseUrl = backend.url();
    }

    @AfterClass
    public static void stop() {
        backend.close();
    }

    @Test
    public void finishedDownloadIsSavedAtOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainFrameTest.online(app);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        MainFrameTest.openFromLauncher();
        DownloadManager dm = app.getSystemService(DownloadManager.class);
        // Waits until the launch has enqueued at least one download request.
        MainFrameTest.waitFor(() -> shadowOf(dm).getRequestCount() > 0);

        // The system's download manager finishes the file and tells the app.
        downloaded = File.createTempFile("bundle", ".html");
        // The file holds the back end's page text as UTF-8, standing in for the finished download.
        Files.write(downloaded.toPath(), backend.page().getBytes(StandardCharsets.UTF_8));
        // Registers Downloads under the "downloads" authority, so the app's reads of the download
        // reach the written file.
        Robolectric.setupContentProvider(Downloads.class, "downloads");
        ((ShadowDownloadManager.ShadowRequest) shadowOf(shadowOf(dm).getRequest(0))).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // Runs the broadcast receiver and any work it posts to the main looper before the asserts.
        ShadowLooper.idleMainLooper();

        LatestBundleManager manager = (LatestBundleManager) ((DaggerAppComponent) ((PostiApplication) app).getAppComponent()).bundleManagerProvider.get();
        assertEquals(backend.version(), manager.pendingBundle.getVersion());
        assertTrue(manager.isBundleAvailable(manager.pendingBundle));
        // The finished request is expected to be removed from the download manager.
        assertEquals(0, shadowOf(dm).getRequestCount());
    }

    /** The download manager's provider: the finished file. */
    public static class Downloads extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(downloaded, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}

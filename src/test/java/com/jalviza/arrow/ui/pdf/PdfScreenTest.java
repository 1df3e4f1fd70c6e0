/*
 * Robolectric tests that open PdfActivity on a document URL served by a local AppBackend. Each
 * test waits until the view model holds the downloaded file and the progress view settles, then
 * checks the file's bytes, the pager, the share chooser and what the FileProvider reports for its
 * uri. A shadow PdfRenderer stands in for the native renderer, and its static open count, reset in
 * open(), shows whether destroying the activity closes the renderers it opened. The backend lives
 * for the whole class, so a test that turns it off must turn it on again.
 */
package com.jalviza.arrow.ui.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.pdf.PdfRenderer;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.jalviza.arrow.R;
import com.jalviza.arrow.ui.mainframe.MainFrameTest;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import standin.AppBackend;

/** The PDF screen, opened as the collector flow opens it: the document is downloaded, shown and shared. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PdfScreenTest.ShadowPdfRenderer.class)
public class PdfScreenTest {
    /** Robolectric has no PdfRenderer (pdfium is native): this one only counts the document's pages, and the open renderers. */
    @Implements(PdfRenderer.class)
    public static class ShadowPdfRenderer {
        /**
         * This count is shared by all instances: each construction adds one and each close removes
         * one, so it holds the renderers not yet closed.
         */
        static int open;
        private int pages;

        @Implementation
        protected void __constructor__(ParcelFileDescriptor input) throws IOException {
            // The whole descriptor is read as US-ASCII, which gives one char per byte, so PDF
            // keywords can be matched as text.
            String pdf = new String(new FileInputStream(input.getFileDescriptor()).readAllBytes(), StandardCharsets.US_ASCII);
            // Pages are counted by splitting on "/Type /Page" followed by any character but "s",
            // which skips the "/Type /Pages" tree node. The -1 limit keeps trailing pieces, so a
            // file with "/Type /Pages" and one "/Type /Page\n" splits into 2 pieces, giving 1.
            pages = pdf.split("/Type /Page[^s]", -1).length - 1;
            open++;
        }

        @Implementation
        protected void close() {
            open--;
        }

        @Implementation
        protected int getPageCount() {
            return pages;
        }
    }

    /**
     * One server serves every test in the class, so state one test sets, such as availability,
     * carries into later tests.
     */
    private static AppBackend backend;
    /**
     * It is kept so a test can drive the activity through pause, stop and destroy after open
     * returns.
     */
    private org.robolectric.android.controller.ActivityController<PdfActivity> controller;

    @BeforeClass
    public static void start() throws Exception {
        backend = new AppBackend();
    }

    @AfterClass
    public static void stop() {
        backend.close();
    }

    /**
     * The active network is reported as having internet capability. Then PdfActivity is launched
     * through setup (create, start, resume) with the URL under "PdfWebUrl" and "zip" set to false.
     */
    private PdfActivity open(String url) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities nc = ShadowNetworkCapabilities.newInstance();
        shadowOf(nc).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), nc);
        // The view-model factory keeps the first Application it saw in a static; each test has its own.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        // Nulling the static lets the factory be built again for the current Application.
        factory.set(null, null);
        Intent intent = new Intent(app, PdfActivity.class).putExtra("PdfWebUrl", url).putExtra("zip", false);
        // The count is reset before setup so it reflects only this activity's renderers.
        ShadowPdfRenderer.open = 0;
        controller = Robolectric.buildActivity(PdfActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void documentIsDownloadedShownAndShared() throws Exception {
        PdfActivity screen = open(backend.url() + "documents/letter-42.pdf");
        // The download completes asynchronously, so the test polls for the file first and then for
        // the progress view to hide.
        MainFrameTest.waitFor(() -> screen.getViewModel().downloadedPdf != null);
        MainFrameTest.waitFor(() -> screen.requireViewById(R.id.pdf_progress).getVisibility() == View.GONE);

        String pdf = new String(Files.readAllBytes(screen.getViewModel().downloadedPdf.file.toPath()), StandardCharsets.US_ASCII);
        // The header and the text operator carrying the document's name show that the file on disk
        // is the document served for that path.
        assertTrue(pdf.startsWith("%PDF-1.4") && pdf.contains("(letter-42) Tj"));
        assertEquals("PDF", screen.getTitle().toString());
        assertEquals(View.GONE, screen.requireViewById(R.id.pdf_error).getVisibility());
        assertEquals(1, ((ViewPager) screen.requireViewById(R.id.pdf_pager)).getAdapter().getCount());

        // The share may start the chooser asynchronously, hence the wait before taking the started
        // intent.
        shadowOf(screen).clickMenuItem(R.id.pdf_share);
        MainFrameTest.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The chooser wraps the ACTION_SEND intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.jalviza.arrow.fileprovider", uri.getAuthority());
        // The provider serves the downloaded file under that uri.
        try (Cursor file = screen.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals("letter-42.pdf", file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // The ASCII string has one char per byte, so its length equals the file size the
            // provider reports.
            assertEquals(pdf.length(), file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
        // Leaving the screen closes the document.
        assertEquals(1, ShadowPdfRenderer.open);
        // Before teardown one renderer is open; after destroy, none should be.
        controller.pause().stop().destroy();
        assertEquals(0, ShadowPdfRenderer.open);
    }

    /** A failed download shows the error; retry downloads the document again. */
    @Test
    public void failedDownloadShowsErrorAndRetries() throws Exception {
        // With the backend off, the first download fails and the error view must show.
        backend.setAvailable(false);
        PdfActivity screen = open(backend.url() + "documents/invoice-7.pdf");
        MainFrameTest.waitFor(() -> screen.requireViewById(R.id.pdf_error).getVisibility() == View.VISIBLE);
        assertNull(screen.getViewModel().downloadedPdf);
        assertEquals(View.GONE, screen.requireViewById(R.id.pdf_progress).getVisibility());

        backend.setAvailable(true);
        // The retry downloads the same URL again, now that the backend answers.
        screen.requireViewById(R.id.pdf_retry).performClick();
        MainFrameTest.waitFor(() -> screen.getViewModel().downloadedPdf != null);
        MainFrameTest.waitFor(() -> screen.requireViewById(R.id.pdf_error).getVisibility() == View.GONE);
        assertTrue(screen.getViewModel().downloadedPdf.file.getName().equals("invoice-7.pdf"));
    }
}

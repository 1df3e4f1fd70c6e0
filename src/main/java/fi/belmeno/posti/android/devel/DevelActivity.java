/*
 * Adds a developer page titled "Devel options" with one button that writes a logcat dump to a text
 * file on external storage and offers it as an attachment through the system send chooser. The
 * click handler opens the file, runs logcat, passes the process output and the file stream to b.a,
 * closes the file and only then builds the ACTION_SEND intent. Any exception is logged under the
 * class name and shown with FontHelper. The finally block passes the stream to b.a and destroys
 * the process on both paths.
 */
package fi.belmeno.posti.android.devel;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.b;
import android.util.Log;
import android.view.View;

import fi.belmeno.posti.android.BaseActivity;
import fi.belmeno.posti.android.common.PageBuilder;
import fi.belmeno.posti.android.common.PageLayout;
import fi.belmeno.posti.android.util.Duration;
import fi.belmeno.posti.android.util.FontHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class DevelActivity extends BaseActivity {

    private PageLayout contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentView = new PageLayout(this);
        setContentView(contentView);
        contentView.setTitle("Devel options");
        // A final reference, so the anonymous listener can start the chooser and tag its log lines
        // with this activity.
        final DevelActivity activity = this;
        new PageBuilder(this, contentView.content)
        .addButton("Send log by email").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Process process = null;
                OutputStream out = null;
                try {
                    File attachmentFile = new File(Environment.getExternalStorageDirectory(), "android_log.txt");
                    out = new FileOutputStream(attachmentFile);
                    // -d makes logcat print the current buffer and exit instead of streaming, so
                    // the process ends, and -v long picks the multi-line format.
                    process = Runtime.getRuntime().exec("logcat -v long -d");
                    b.a(process.getInputStream(), out);
                    // Closed before the intent is built, so the file is complete when the
                    // receiving app opens it.
                    out.close();
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    // The attachment is a file URI to the external storage path, so the receiving
                    // app reads the file from that path.
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(attachmentFile));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Android log");
                    intent.putExtra(Intent.EXTRA_TEXT, "Android app log is in the attachment");
                    activity.startActivity(Intent.createChooser(intent, "Send log by email"));
                } catch (Exception e) {
                    Log.e(activity.getClass().getSimpleName(), "Error sending log", e);
                    FontHelper.showMessage("Error sending log: " + e, Duration.DEFAULT);
                } finally {
                    b.a(out);
                    // process stays null when opening the file or exec fails before it is
                    // assigned.
                    if (process != null) {
                        process.destroy();
                    }
                }
            }
        });
    }

}

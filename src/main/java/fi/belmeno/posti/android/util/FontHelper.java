package fi.belmeno.posti.android.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;

import java.util.Collection;
import java.util.List;

/** Fonts, links, messages and small collection helpers of the older screens. */
public final class FontHelper {
    private FontHelper() {
    }

    /** Sets the typeface on a text view, or on every text view inside a view group. */
    public static void applyTypeface(View view, Typeface typeface) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Recurses into nested groups, so a whole layout takes the typeface in one call.
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTypeface(group.getChildAt(i), typeface);
            }
        }
    }

    /** Makes the text view with the id a link with the text that opens the activity. */
    public static void setupLink(final Activity activity, int viewId, final Class<? extends Activity> target, int textId) {
        TextView view = (TextView) activity.findViewById(viewId);
        view.setText(android.support.v4.app.b.a("<a href=\"#\">" + activity.getString(textId) + "</a>"));
        // The markup only yields a URLSpan. setLinkAction replaces it with the action, so "#" is
        // never opened.
        setLinkAction(view, new Runnable() {
            @Override
            public void run() {
                activity.startActivity(new Intent(activity, target));
            }
        });
    }

    /** Shows the text view as a link: orange and underlined. */
    public static void applyLinkStyle(TextView view) {
        view.setTextColor(BelmenoApplication.getAppResources().getColor(R.color.Orange));
        view.setPaintFlags(view.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /** Makes the text view a "back" link that closes the activity. */
    public static void setupBackLink(final Activity activity, TextView view) {
        applyLinkStyle(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /** Every link in the text view runs the action instead of opening its target. */
    public static void setLinkAction(TextView view, final Runnable action) {
        // Copied so that the spans can be changed. Text without any URLSpan gets no action.
        SpannableString text = new SpannableString(view.getText());
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            // Replaced over the same range, so the link keeps its place but runs the action.
            text.removeSpan(span);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    action.run();
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(text);
        // Without LinkMovementMethod the ClickableSpans receive no clicks.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** Downloads the file through the system download manager and tells the user. */
    public static void downloadFile(String url, Activity activity, String fileName, String mimeType) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        if (mimeType != null) {
            request.setMimeType(mimeType);
        }
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        // The toast shows only the file name; the download continues in the download manager.
        showMessage(fileName, Duration.DEFAULT);
    }

    public static void showMessage(String message, Duration duration) {
        // The application context is used, so the toast does not depend on any activity.
        Toast.makeText(BelmenoApplication.getInstance(), message,
                duration == Duration.LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** The item at the index, or null when the list is null or shorter. */
    public static <T> T getOrNull(List<T> list, int index) {
        // A negative index also gives null instead of an exception.
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    // --- added for postcode search, netposti and the map ---

    /** Shows the text resource as a toast. */
    public static void showToast(int textId, Duration duration) {
        showMessage(BelmenoApplication.getAppResources().getString(textId), duration);
    }

    /**
     * Static, so only the action of the last opened PDF is kept; opening another replaces it.
     */
    private static Runnable afterPdf;

    /** Opens the PDF in the device's viewer; the action runs when the app's screen shows again. */
    public static void openPdf(String url, Activity activity, String fileName, Runnable afterOpen) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "application/pdf");
        intent.putExtra(Intent.EXTRA_TITLE, fileName);
        try {
            activity.startActivity(intent);
            // Kept only after the viewer has started.
            afterPdf = afterOpen;
        } catch (android.content.ActivityNotFoundException e) {
            // With no PDF viewer the file is downloaded instead, and afterOpen is not kept.
            downloadFile(url, activity, fileName + ".pdf", "application/pdf");
        }
    }

    /** Runs the action of the PDF opened last, once the screen is back. */
    public static void onActivityResume() {
        // Cleared before running, so the action runs once even if running it leads to another
        // resume.
        Runnable action = afterPdf;
        afterPdf = null;
        if (action != null) {
            action.run();
        }
    }

    // Postcards and the address book.
    public static void showMessage(int messageId, Duration duration) {
        showMessage(BelmenoApplication.getAppResources().getString(messageId), duration);
    }

    public static void showMessageText(String message, Duration duration) {
        showMessage(message, duration);
    }

    public static void showToast(String message, Duration duration) {
        showMessage(message, duration);
    }
}

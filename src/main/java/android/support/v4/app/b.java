package android.support.v4.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.common.DialogBuilder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * The older screens' shared static helpers, which R8 merged into this one class: analytics
 * (events, views, the opt-out setting), equality and order checks, copying and closing streams,
 * deep copies through serialization, HTML text and the confirm dialog.
 */
public final class b {
    private b() {
    }

    /** Sends an analytics event, when the user allows analytics. */
    public static void a(String category, String action, String label) {
        if (c()) {
            d().sendEvent(category, action, label, null);
        }
    }

    /** The analytics tracker. */
    public static Tracker d() {
        return EasyTracker.getTracker();
    }

    /** True when the user allows analytics (the default). */
    public static boolean c() {
        return analyticsPreferences().getBoolean("analytics-allowed", true);
    }

    /** Applies the stored analytics choice to the tracker. */
    public static void e() {
        GoogleAnalytics.getInstance(BelmenoApplication.getInstance()).setAppOptOut(!c());
    }

    private static SharedPreferences analyticsPreferences() {
        return BelmenoApplication.getInstance().getSharedPreferences("analytics", 0);
    }

    /** Null-safe equality. */
    public static boolean a(Object o1, Object o2) {
        return o1 == null ? o2 == null : o1.equals(o2);
    }

    /** Throws when the named argument is null. */
    public static void a(Object value, String name) {
        if (value == null) {
            throw new IllegalArgumentException(name + " must not be null");
        }
    }

    /** Compares two longs. */
    public static int a(long x, long y) {
        return x < y ? -1 : (x == y ? 0 : 1);
    }

    /** Compares two dates; a null date comes first when nullsFirst, else last. */
    public static int a(Date d1, Date d2, boolean nullsFirst) {
        if (d1 == null || d2 == null) {
            if (d1 == d2) {
                return 0;
            }
            return (d1 == null) == nullsFirst ? -1 : 1;
        }
        return d1.compareTo(d2);
    }

    /** Formats an amount given as text with two decimals, or returns the text as it is. */
    public static String c(String amount) {
        try {
            return new DecimalFormat("0.##").format(Double.parseDouble(amount.replace(',', '.')));
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    /** HTML text for a text view. */
    public static CharSequence a(String html) {
        return Html.fromHtml(html);
    }

    /** Serializes an object. */
    public static byte[] b(Serializable object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads back an object serialized by {@link #b(Serializable)}. */
    @SuppressWarnings("unchecked")
    public static <T> T a(byte[] data) {
        try {
            return (T) new ObjectInputStream(new ByteArrayInputStream(data)).readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Copies a stream to another. */
    public static void a(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    /** Closes quietly. */
    public static void a(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Asks for confirmation; the listener runs on OK. */
    public static void a(Context context, String title, String message, View.OnClickListener onOk) {
        DialogBuilder.confirm(context, title, message, onOk);
    }

    // --- Netposti, notices, postcode search, the map and the pickup scanner ---

    /** Sends the step of the Iiris introduction as an analytics event. */
    public static void b(fi.belmeno.posti.android.iiris.util.TrackingEvents event) {
        a("pikanouto_wizard", "tracking", event.name());
    }

    /** The same margin on every side (the view sits in a LinearLayout). */
    public static void f(View view, int px) {
        android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) view.getLayoutParams();
        params.setMargins(px, px, px, px);
        view.setLayoutParams(params);
    }

    /** Ends the screen's analytics session, before the screen closes. */
    public static void a(android.app.Activity activity) {
        EasyTracker.getInstance().activityStop(activity);
    }
}

package android.support.v4.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.common.DialogBuilder;
import fi.belmeno.posti.android.soap.model.shipment_tracking.SimpleAddress;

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
 * deep copies through serialization, HTML text, numbers and addresses as text, the message and
 * confirm dialogs, and layout parameters of views in a LinearLayout (c: left, d: bottom,
 * e: right margin).
 */
public final class b {
    private b() {
    }

    /** Sends an analytics event, when the user allows analytics. */
    public static void a(String category, String action, String label) {
        // Checked on every call, so a changed choice applies to the next event without a restart.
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
        // The tracker takes the inverse of the stored flag. Call this again after the choice
        // changes, since nothing here listens for changes.
        GoogleAnalytics.getInstance(BelmenoApplication.getInstance()).setAppOptOut(!c());
    }

    private static SharedPreferences analyticsPreferences() {
        // Mode 0 is Context.MODE_PRIVATE.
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
        // There is no subtraction, so far-apart values such as Long.MIN_VALUE and 1 still order
        // correctly; this gives the same result as Long.compare.
        return x < y ? -1 : (x == y ? 0 : 1);
    }

    /** Compares two dates; a null date comes first when nullsFirst, else last. */
    public static int a(Date d1, Date d2, boolean nullsFirst) {
        if (d1 == null || d2 == null) {
            // Two null dates compare equal.
            if (d1 == d2) {
                return 0;
            }
            // A null d1 gives -1 when nullsFirst is true and 1 when it is false; a null d2 gives
            // the opposite.
            return (d1 == null) == nullsFirst ? -1 : 1;
        }
        return d1.compareTo(d2);
    }

    /** Formats an amount given as text with two decimals, or returns the text as it is. */
    public static String c(String amount) {
        try {
            // The comma becomes a point before parsing. "0.##" keeps at most two decimals and
            // drops trailing zeros: "12,50" gives "12.5" and "3" gives "3". The output uses the
            // default locale's separator. A null amount throws NullPointerException, which is not
            // caught here.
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
            // Closing before toByteArray flushes the object stream's buffered data; reading the
            // bytes earlier can miss the tail.
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            // A non-serializable field surfaces here as NotSerializableException, wrapped as
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    /** Reads back an object serialized by {@link #b(Serializable)}. */
    @SuppressWarnings("unchecked")
    public static <T> T a(byte[] data) {
        try {
            // The cast is unchecked: a wrong T fails only where the caller uses the result, with
            // ClassCastException.
            return (T) new ObjectInputStream(new ByteArrayInputStream(data)).readObject();
        } catch (IOException | ClassNotFoundException e) {
            // Truncated data and unknown classes both end as IllegalStateException, which
            // c(Context) catches.
            throw new IllegalStateException(e);
        }
    }

    /** Copies a stream to another. */
    public static void a(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KiB chunks. Neither stream is closed here; the caller owns both.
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
                // Close failures are dropped, and null is accepted, so a stream that never opened
                // can be passed as is.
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
        // The label is the enum constant's name, so renaming a constant changes the reported
        // label.
        a("pikanouto_wizard", "tracking", event.name());
    }

    /** The same margin on every side (the view sits in a LinearLayout). */
    public static void f(View view, int px) {
        // The cast throws ClassCastException unless the parent uses LinearLayout params. Setting
        // the params again makes the change be laid out.
        android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) view.getLayoutParams();
        params.setMargins(px, px, px, px);
        view.setLayoutParams(params);
    }

    // Item tracking: work handed back to the main thread; the code a scanner returned.

    /** Runs the work on the main thread. */
    public static void a(Runnable work) {
        // Uses a new Handler per call. The work is always posted and runs later, even when called
        // on the main thread.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(work);
    }

    /** The code in a barcode scanner's result ("SCAN_RESULT"), or null. */
    public static String a(android.content.Intent data) {
        // Also null when the result has no SCAN_RESULT extra.
        return data == null ? null : data.getStringExtra("SCAN_RESULT");
    }

    /** Ends the screen's analytics session, before the screen closes. */
    public static void a(android.app.Activity activity) {
        EasyTracker.getInstance().activityStop(activity);
    }

    /** Shows the message with an OK button; the listener, if any, runs on OK. */
    public static void a(Context context, String message, View.OnClickListener onOk) {
        DialogBuilder builder = new DialogBuilder(context, null);
        builder.addText(message);
        builder.addButton(context.getString(android.R.string.ok), DialogBuilder.ButtonStyle.PRIMARY, onOk);
        builder.dialog.show();
    }

    /** The address on one line, or null. */
    public static String a(SimpleAddress address) {
        return address == null ? null : address.getFormattedAddress();
    }

    /** A decimal number given as text; 0 when there is none. */
    public static double d(String number) {
        try {
            // The text is trimmed and a comma becomes a point, so " 12,5 " gives 12.5; null, blank
            // and unparsable text give 0.
            return number == null ? 0 : Double.parseDouble(number.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The view's gravity within its LinearLayout parent. */
    public static void a(View view, int gravity) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.gravity = gravity;
        view.setLayoutParams(params);
    }

    /** The view's weight within its LinearLayout parent. */
    public static void a(View view, float weight) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.weight = weight;
        view.setLayoutParams(params);
    }

    /** The view's left margin. */
    public static void c(View view, int margin) {
        // Works in any parent with margin params, not only LinearLayout; values are in pixels.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.leftMargin = margin;
        view.setLayoutParams(params);
    }

    /** The view's bottom margin. */
    public static void d(View view, int margin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.bottomMargin = margin;
        view.setLayoutParams(params);
    }

    /** The view's right margin. */
    public static void e(View view, int margin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.rightMargin = margin;
        view.setLayoutParams(params);
    }

    // Postcards and the address book: the postcard being made, kept over restarts; a contact as a
    // card address; messages; layout parameters of views in a LinearLayout; limits of numbers.

    /** The stored postcard, or a new one. */
    public static fi.belmeno.posti.android.soap.model.postcard_sending.SubmitCardOrderRequest c(Context context) {
        // Stored as the Base64 of the Java-serialized request; NO_WRAP keeps line breaks out of
        // the stored string.
        String stored = context.getSharedPreferences("postcard", 0).getString("postcard", null);
        if (stored != null) {
            try {
                return a(android.util.Base64.decode(stored, android.util.Base64.NO_WRAP));
            } catch (IllegalStateException e) {
                // an unreadable copy gives a new postcard
            }
        }
        // Reached when nothing is stored or the stored copy could not be read; a returned postcard
        // is never null.
        return new fi.belmeno.posti.android.soap.model.postcard_sending.SubmitCardOrderRequest();
    }

    /** Stores the postcard. */
    public static void a(Context context, fi.belmeno.posti.android.soap.model.postcard_sending.SubmitCardOrderRequest postcard) {
        // The bytes are taken now, so changing the request after this call does not change what is
        // stored; apply() writes in the background.
        context.getSharedPreferences("postcard", 0).edit()
                .putString("postcard", android.util.Base64.encodeToString(b(postcard), android.util.Base64.NO_WRAP)).apply();
    }

    /** The contact's name and address as the rows of a card address. */
    public static fi.belmeno.posti.android.soap.model.postcard_sending.CardAddress a(fi.belmeno.posti.android.soap.model.address_book.Contact contact) {
        java.util.List<String> lines = new java.util.ArrayList<String>();
        // The name row always comes first; a contact without an address gives only that row.
        lines.add(contact.getNameText());
        if (contact.address != null) {
            if (contact.address.isDomestic()) {
                fi.belmeno.posti.android.soap.model.address_book.DomesticAddress domestic =
                        (fi.belmeno.posti.android.soap.model.address_book.DomesticAddress) contact.address.address;
                lines.add(domestic.streetLine);
                // Postcode and city share one row separated by a space, e.g. "00100 Helsinki".
                lines.add(fi.belmeno.posti.android.util.StringUtils.join(java.util.Arrays.asList(domestic.zipCode, domestic.city), " "));
            } else {
                fi.belmeno.posti.android.soap.model.address_book.ForeignAddress foreign =
                        (fi.belmeno.posti.android.soap.model.address_book.ForeignAddress) contact.address.address;
                for (int i = 0; i < fi.belmeno.posti.android.soap.model.address_book.ForeignAddress.NUM_ADDRESS_LINES; i++) {
                    // Blank foreign rows are skipped, so the card gets no empty lines.
                    if (!fi.belmeno.posti.android.util.StringUtils.isBlank(foreign.getAddressLine(i))) {
                        lines.add(foreign.getAddressLine(i));
                    }
                }
            }
        }
        fi.belmeno.posti.android.soap.model.postcard_sending.CardAddress address = new fi.belmeno.posti.android.soap.model.postcard_sending.CardAddress();
        address.setAddressLines(lines);
        return address;
    }


    /** Asks for confirmation with the given button texts. */
    public static android.app.Dialog a(Context context, String title, String message, String okText, String cancelText,
            View.OnClickListener onOk, View.OnClickListener onCancel) {
        DialogBuilder builder = new DialogBuilder(context, title);
        // A null message leaves only the title and the two buttons.
        if (message != null) {
            builder.addText(message);
        }
        builder.addButton(okText, DialogBuilder.ButtonStyle.PRIMARY, onOk);
        builder.addButton(cancelText, DialogBuilder.ButtonStyle.SECONDARY, onCancel);
        builder.dialog.show();
        // Returned already showing, so the caller can dismiss it later.
        return builder.dialog;
    }

    private static android.widget.LinearLayout.LayoutParams params(View view) {
        android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
        // Other param types are converted, keeping only width and height. The
        // ViewGroup.LayoutParams constructor is the one chosen, so old margins are not carried
        // over. Missing params become WRAP_CONTENT (-2) both ways.
        if (!(params instanceof android.widget.LinearLayout.LayoutParams)) {
            params = params == null ? new android.widget.LinearLayout.LayoutParams(-2, -2)
                    : new android.widget.LinearLayout.LayoutParams(params);
            view.setLayoutParams(params);
        }
        return (android.widget.LinearLayout.LayoutParams) params;
    }



    /** Top margin. */
    public static void b(View view, int px) {
        params(view).topMargin = px;
        // The field is changed in place, so requestLayout is needed for the new margin to show.
        view.requestLayout();
    }



    /** The larger of the two. */
    public static float a(float value, float min) {
        // This is only a lower bound: a(5f, 8f) gives 8 and a(9f, 8f) gives 9.
        return Math.max(value, min);
    }

    /** The value kept between min and max. */
    public static float a(float value, float min, float max) {
        // For example, a(12f, 0f, 10f) gives 10. When min exceeds max, the result is min.
        return Math.max(min, Math.min(value, max));
    }

    // --- Pickup with the scanner ---

    private static final int PICKUP_NOTIFICATION_ID = 124;

    /** True when the service of the class runs in this app. */
    public static boolean a(Context context, Class<? extends android.app.Service> service) {
        // Integer.MAX_VALUE puts no cap on the list. From Android 8.0 only the caller's own
        // services are listed, which still covers this app's services.
        for (android.app.ActivityManager.RunningServiceInfo info : ((android.app.ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE)) {
            if (service.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** Shows the pickup notification; tapping it opens the intent's screen. */
    public static void a(Context context, String title, String text, android.content.Intent intent) {
        // Id 124 is fixed, so posting again replaces the earlier notification. On Android 8.0 and
        // later it shows only if a "default" channel exists. Request code 0 is shared by every
        // call, and FLAG_UPDATE_CURRENT gives the existing PendingIntent the newest intent's
        // extras. FLAG_IMMUTABLE is required when targeting Android 12 or later.
        android.app.Notification notification = new androidx.core.app.NotificationCompat.Builder(context, "default")
                .setSmallIcon(fi.belmeno.posti.android.R.drawable.box_icon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(android.app.PendingIntent.getActivity(context, 0, intent,
                        android.app.PendingIntent.FLAG_UPDATE_CURRENT | android.app.PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .build();
        ((android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(PICKUP_NOTIFICATION_ID, notification);
        fi.belmeno.posti.android.iiris.util.PickupNotificationState.setShown(context, true);
    }

    /** Removes the pickup notification. */
    public static void b(Context context) {
        ((android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(PICKUP_NOTIFICATION_ID);
    }
}

package fi.belmeno.posti.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fi.belmeno.posti.backend.SoapServer;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Runs the SOAP service stand-in for a test, points the app's service setting at it and picks English. */
public class SoapServerRule extends ExternalResource {
    public final SoapServer server = new SoapServer();

    @Override
    protected void before() throws Throwable {
        // Port 0 lets the system pick a free port; the returned URL carries the real one.
        String url = server.start(0);
        // commit() returns after the write, so the address is stored before any test code runs.
        RuntimeEnvironment.getApplication().getSharedPreferences("server", 0).edit()
                .putString("soap_service_url", url).commit();
        // The app starts in its default language, Finnish (dates and numbers keep its format); these tests read the English texts.
        BelmenoApplication.getInstance().setLanguage("en");
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (background tasks post their results to it). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The loop waits at most 500 × 10 ms ≈ 5 s and returns quietly on timeout, so callers must
        // assert the result themselves.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The texts of all text views in the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        // Buttons and check boxes are TextViews too, so their labels are included; the walk is
        // depth-first.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The first view of the type in the view, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        // The view itself is checked before its children; the search is depth-first and returns
        // the first match.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

/*
 * Robolectric tests of the main frame's JavaScript bridge. Each test opens MainWebActivity through
 * MainFrameTest.openFromLauncher against a local BundleBackend and takes the object registered as
 * "OmaPostiAndroid". It calls that object the way the page would, then checks the intents the
 * frame starts, the clipboard, the stored language, view-model values and the JavaScript evaluated
 * back into the WebView. Setup resets statics that would carry over between tests, reports an
 * online network, waits for the loading screen to close and empties the started-activity queue.
 * Each assertion therefore sees only what its own messages caused.
 */
package app.bridge.payload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import com.jalviza.arrow.PostiApplication;
import com.jalviza.arrow.data.api.PaymentMethod;
import com.jalviza.arrow.data.api.PaymentTransaction;
import com.jalviza.arrow.ui.payment.CollectorBridgeActivity;
import com.jalviza.arrow.ui.payment.PaymentActivity;
import com.jalviza.arrow.ui.web.ImageUploadingWebActivity;
import com.jalviza.arrow.ui.web.WebActivity;
import com.jalviza.arrow.ui.mainframe.MainFrameTest;
import com.jalviza.arrow.ui.mainframe.MainWebActivity;
import com.jalviza.arrow.ui.barcode.ScanningActivity;

import config.BackendConfig;

import java.lang.reflect.Field;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import standin.BundleBackend;

/** Messages the main frame's page posts through its JS interface (window.OmaPostiAndroid). */
@RunWith(RobolectricTestRunner.class)
public class BridgeMessagesTest {
    private static BundleBackend backend;
    private MainWebActivity frame;
    private WebViewBridge page;

    @BeforeClass
    public static void startBackend() throws Exception {
        // One backend serves the whole class, and its URL becomes BackendConfig.versionsBaseUrl
        // before any frame is opened.
        backend = new BundleBackend();
        BackendConfig.versionsBaseUrl = backend.url();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Before
    public void openMainFrame() throws Exception {
        // The view-model factory keeps the first Application it saw in a static; each test has its own.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        // With the static set to null, the factory's next lookup creates a new instance for this
        // test's Application.
        factory.set(null, null);
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities nc = ShadowNetworkCapabilities.newInstance();
        shadowOf(nc).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The active network gets the internet capability, so code that asks the
        // ConnectivityManager for it finds the device online.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), nc);
        frame = MainFrameTest.openFromLauncher();
        // This is the same object the WebView exposes to the page, so calls on it go through the
        // frame's own handling of page messages.
        page = (WebViewBridge) shadowOf(frame.webView).getJavascriptInterface("OmaPostiAndroid");
        // The page is up (its first message would say so): the frame's start-up prompts open now, not amid these messages.
        frame.getMainViewModel().mfaDoneFlag.setValue(true);
        MainFrameTest.waitFor(() -> frame.loadingScreen.getVisibility() == android.view.View.GONE);
        // Emptying the queue after start-up leaves only the activities started by the test's own
        // messages.
        shadowOf(frame).clearNextStartedActivities();
    }

    /** The screen the page asked for: the intent the main frame's request (MainWebObserver stream 18) builds. */
    @SuppressWarnings("unchecked")
    /** What the frame started for the last page message (for result, as the payment screen answers). */
    private Intent request() {
        // Each call takes the next queued start, so consecutive messages are read in the order
        // they were sent.
        return shadowOf(frame).getNextStartedActivityForResult().intent;
    }

    private void post(String message) {
        page.postMessage(message, "https://localhost");
        // Idling the main looper runs the work the bridge posted, so the following assertions see
        // its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** FileProvider keeps the roots of the first test's cache dir in a static; each test has its own. */
    private static void forgetFileProviderRoots() throws Exception {
        Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void shareClipboardLanguageAndMalformedMessages() throws Exception {
        forgetFileProviderRoots();
        // The arguments are title, text, URL, data URIs, file names and MIME types. The empty
        // names array leaves the file without a name from the page.
        page.nativeShare("Parcel", "On its way", "https://cdn.example/p/1", new String[] {"data:image/png;base64,UE5H"},
                new String[0], new String[] {"image/png"});
        Intent chooser = shadowOf(frame).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The text joins the message and the URL, each followed by a blank line.
        assertEquals("On its way\n\nhttps://cdn.example/p/1\n\n", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("image/png", send.getType());
        // A file beyond the page's names is named by the title and its index, in the app's FileProvider folder.
        assertEquals("content://com.jalviza.arrow.fileprovider/downloads/Parcel0", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        // The cache file holds the data URI's decoded payload.
        assertEquals("PNG", new String(java.nio.file.Files.readAllBytes(new java.io.File(frame.getCacheDir(), "downloads/Parcel0").toPath())));
        forgetFileProviderRoots();
        // A file of another type is left out, and the share goes on with the rest.
        page.nativeShare("Receipt", "undefined", "undefined", new String[] {"data:image/jpeg;base64,SlBH", "data:application/pdf;base64,UERG"},
                new String[] {"photo.jpg", "receipt.pdf"}, new String[] {"image/jpeg", "application/pdf"});
        send = shadowOf(frame).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://com.jalviza.arrow.fileprovider/downloads/receipt.pdf", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        forgetFileProviderRoots();

        // writeToClipboard reports success with true, and the text becomes the first item of the
        // primary clip.
        assertTrue(page.writeToClipboard("JJFI64123456789"));
        ClipboardManager clipboard = (ClipboardManager) frame.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("JJFI64123456789", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Neither a non-JSON string nor an unknown type may set an intent event, and one null
        // check covers both.
        post("not a message");
        post("{\"type\":\"NO_SUCH_TYPE\",\"payload\":{\"url\":\"https://x.example\"}}");
        assertNull(frame.getViewModel().getIntentEvent().getValue());

        // With sender "omaposti", the language change is stored in the application's preferences.
        post("{\"type\":\"LANGUAGE_CHANGED\",\"payload\":{\"lang\":\"en\"},\"sender\":\"omaposti\"}");
        assertEquals("en", ((PostiApplication) frame.getApplication()).preferenceHelper.getApplicationLanguage());
    }

    @Test
    public void pageOpensWebScreenBrowserAndPayment() {
        // An embedded OPEN goes to ImageUploadingWebActivity with the URL under
        // WebActivity.KEY_URL.
        post("{\"type\":\"OPEN\",\"payload\":{\"url\":\"https://cdn.example/help\",\"embedded\":true}}");
        Intent open = request();
        assertEquals(ImageUploadingWebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://cdn.example/help", open.getStringExtra(WebActivity.KEY_URL));

        // OPEN_BROWSER yields an ACTION_VIEW intent whose data is the URL.
        post("{\"type\":\"OPEN_BROWSER\",\"payload\":{\"url\":\"https://www.example/terms\"}}");
        Intent browser = request();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example/terms", browser.getDataString());

        // A credit_card method goes straight to PaymentActivity for a result under REQUEST_CODE.
        // The transaction and the method travel as "TRANSACTION" and "METHOD", and amount 1250 and
        // messageId 42 arrive unchanged.
        post("{\"type\":\"PAY_INVOICE\",\"payload\":{\"transaction\":{\"accountIBAN\":\"FI2112345600000785\","
                + "\"accountName\":\"Posti\",\"amount\":1250,\"messageId\":42,\"paymentMethodId\":\"pm-1\","
                + "\"reference\":\"RF18539007547034\",\"savePaymentMethod\":false},"
                + "\"paymentMethod\":{\"id\":\"pm-1\",\"name\":[],\"description\":[],\"type\":\"credit_card\",\"preferred\":true}}}");
        ShadowActivity.IntentForResult started = shadowOf(frame).getNextStartedActivityForResult();
        assertEquals(PaymentActivity.REQUEST_CODE, started.requestCode);
        Intent pay = started.intent;
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        PaymentTransaction transaction = pay.getParcelableExtra("TRANSACTION");
        assertEquals(1250, transaction.getAmount());
        assertEquals(42, transaction.getMessageId());
        PaymentMethod method = pay.getParcelableExtra("METHOD");
        // The credit_card type reads as a Nets method.
        assertTrue(method.isNets());

        // A collector invoice without an identity code goes to the collector bridge first.
        post("{\"type\":\"PAY_INVOICE\",\"payload\":{\"transaction\":{\"amount\":990,\"messageId\":43,\"paymentMethodId\":\"pm-2\"},"
                + "\"paymentMethod\":{\"id\":\"pm-2\",\"name\":[],\"description\":[],\"type\":\"collector_credit\"}}}");
        Intent bridge = request();
        assertEquals(CollectorBridgeActivity.class.getName(), bridge.getComponent().getClassName());
        assertTrue(((PaymentMethod) bridge.getParcelableExtra("PAYMENT_METHOD")).isCollector());

        // SHOW_TOOLBAR sets the view model's toolbar title, and the non-ASCII title must come
        // through unchanged.
        post("{\"type\":\"SHOW_TOOLBAR\",\"payload\":{\"title\":\"Lähetykset\"}}");
        assertEquals("Lähetykset", frame.getViewModel().getToolbarTitle().getValue());
        // SCAN_BARCODE sets scanEvent and also starts the scanner for a result.
        post("{\"type\":\"SCAN_BARCODE\",\"sender\":\"omaposti\"}");
        assertEquals(true, frame.getViewModel().getScanEvent().getValue());
        // The scanner opens; its code goes back to the page as the scan answer.
        Intent scan = shadowOf(frame).getNextStartedActivityForResult().intent;
        assertEquals(ScanningActivity.class.getName(), scan.getComponent().getClassName());
        // Feeding RESULT_OK with a RESULT_QR_CODE extra and then idling the looper lets the frame
        // evaluate its answer in the WebView. On failure, the assertion message prints that
        // script.
        shadowOf(frame).receiveResult(scan, android.app.Activity.RESULT_OK, new Intent().putExtra("RESULT_QR_CODE", "JJFI64"));
        shadowOf(Looper.getMainLooper()).idle();
        String answer = shadowOf(frame.webView).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("SCAN_BARCODE") && answer.contains("JJFI64"));
    }
}

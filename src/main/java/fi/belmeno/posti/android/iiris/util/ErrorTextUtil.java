package fi.belmeno.posti.android.iiris.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.iiris.ResultCallback;
import fi.belmeno.posti.android.iiris.model.IirisBeacon;
import fi.belmeno.posti.android.iiris.model.PickupStatus;
import fi.belmeno.posti.android.iiris.model.ShipmentItem;
import fi.belmeno.posti.android.soap.model.shipment_tracking.Shipment;
import fi.belmeno.posti.android.task.BackgroundTask;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Iiris back-end access: which Iiris system the user is served by, and the pickup service (the
 * beacons of the pickup locations, which of the user's shipments wait there, queue numbers and the
 * state of a pickup). The service answers in JSON at iiris/... under the SOAP service address;
 * the callbacks run on the main thread, the error callbacks get the error text.
 */
public final class ErrorTextUtil {
    /**
     * NONE while Iiris pickup is not taken into use.
     */
    public enum IirisSystem { NONE, PIKANOUTO }

    private static final ErrorTextUtil INSTANCE = new ErrorTextUtil();
    /**
     * One instance is shared by all background tasks; Gson is thread-safe.
     */
    private static final Gson GSON = new Gson();

    private ErrorTextUtil() {
    }

    public static ErrorTextUtil getInstance() {
        return INSTANCE;
    }

    /** The pickup scanner (Pikanouto) serves the user once Iiris pickup is taken into use. */
    public IirisSystem getSystem() {
        return fi.belmeno.posti.android.settings.IirisSettings.isActive() ? IirisSystem.PIKANOUTO : IirisSystem.NONE;
    }

    /** The beacons of each pickup location, by location name. */
    public static void listBeacons(ResultCallback<Map<String, Collection<IirisBeacon>>, Void> onResult, ResultCallback onError) {
        // The reply is read as lists, which fill the Collection values the callback expects.
        ask("iiris/beacons", new TypeToken<Map<String, List<IirisBeacon>>>() { }.getType(), onResult, onError);
    }

    /** The shipments to ask the Iiris system about: the user's shipments not delivered yet. */
    public static Collection<ShipmentItem> toShipmentItems(Collection<Shipment> shipments) {
        Collection<ShipmentItem> items = new ArrayList<ShipmentItem>();
        for (Shipment shipment : shipments) {
            // Express-delivered shipments and ones in the delivered phase are left out. A shipment
            // with no state is kept.
            if (!shipment.isExpressDelivered && (shipment.state == null || !Shipment.STATE_DELIVERED.equals(shipment.state.phase))) {
                items.add(new ShipmentItem(shipment.trackingCode));
            }
        }
        return items;
    }

    /** Those of the shipments that wait at the location, with their pickup points. */
    public static void checkShipments(String location, Collection<ShipmentItem> shipments,
            ResultCallback<Collection<ShipmentItem>, Void> onResult, ResultCallback<String, Void> onError) {
        StringBuilder ids = new StringBuilder();
        for (ShipmentItem item : shipments) {
            // Comma-joined, for example A,B,C. The whole string is encoded once, so the commas go
            // as %2C. No shipments give an empty ids.
            ids.append(ids.length() > 0 ? "," : "").append(item.getShipmentId());
        }
        ask("iiris/shipments?location=" + encode(location) + "&ids=" + encode(ids.toString()),
                new TypeToken<List<ShipmentItem>>() { }.getType(), onResult, onError);
    }

    /** Takes a queue number at the location's pickup point for the user; the result is the number. */
    public static void requestQueueNumber(String location, String pickupPoint, String userId, String name,
            final ResultCallback onResult, ResultCallback onError) {
        // encode turns null values into empty parameters.
        ask("iiris/queue?location=" + encode(location) + "&pickupPoint=" + encode(pickupPoint) + "&userId=" + encode(userId)
                + "&name=" + encode(name), PickupStatus.class, new ResultCallback<PickupStatus, Object>() {
                    @Override
                    public Object onResult(PickupStatus status) {
                        // The caller gets only the queue number, not the rest of the status.
                        return onResult.onResult(status.queueNumber);
                    }
                }, onError);
    }

    /** Gives the queue number up; the service tells the user in the language. */
    public static void cancelPickup(String location, String queueNumber, String language, ResultCallback onResult, ResultCallback onError) {
        ask("iiris/cancel?location=" + encode(location) + "&queueNumber=" + encode(queueNumber) + "&language="
                + encode(language), PickupStatus.class, onResult, onError);
    }

    /** The state of the pickup with the queue number. */
    public static void getPickupStatus(String location, String queueNumber, ResultCallback<PickupStatus, ?> onResult, ResultCallback onError) {
        ask("iiris/pickup?location=" + encode(location) + "&queueNumber=" + encode(queueNumber), PickupStatus.class, onResult, onError);
    }

    private static String encode(String value) {
        try {
            // Null becomes an empty parameter; URLEncoder writes spaces as +.
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    private static void ask(final String path, final Type type, final ResultCallback onResult, final ResultCallback onError) {
        // No activity and no display, so nothing is shown to the user while a call runs.
        new BackgroundTask(null, path, BackgroundTask.DisplayMode.NONE, BackgroundTask.Flag.SILENT, 0) {
            @Override
            protected Object doInBackground() {
                // The reply is fetched and parsed off the main thread into the given type.
                return GSON.fromJson(BelmenoApplication.getSoapClient().getText(path), type);
            }

            @Override
            protected void onSuccess(Object result) {
                // Unlike onError, onResult is not checked for null.
                onResult.onResult(result);
            }

            @Override
            protected void onFailure(Exception exception) {
                // The base handling runs first. A null message is passed on as "null".
                super.onFailure(exception);
                if (onError != null) {
                    onError.onResult(String.valueOf(exception.getMessage()));
                }
            }

            @Override
            protected void onCancel() {
                // A cancelled task reports the error text "no session".
                if (onError != null) {
                    onError.onResult("no session");
                }
            }
        }.start();
    }
}

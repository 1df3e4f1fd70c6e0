/*
 * Polls the state of a pickup every five seconds on the main thread, with the first poll one
 * interval after start(). A WAITING answer or a failed request schedules the next poll. Any other
 * answer ends polling and notifies the listeners in the order they were registered: each gets the
 * handed-over shipment ids first if the state is DELIVERED, then the finish call. stop() cancels
 * the next poll and makes any answer still on its way be ignored.
 */
package fi.belmeno.posti.android.iiris;

import android.os.Handler;
import android.os.Looper;

import fi.belmeno.posti.android.iiris.model.PickupStatus;
import fi.belmeno.posti.android.iiris.util.ErrorTextUtil;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows a pickup with a queue number at the Iiris service until the clerk hands the shipments
 * over or the pickup is cancelled: asks every few seconds while started.
 */
public class PickupConfirmation implements Runnable {
    /** Told which shipments were handed over, and when the pickup is over (handed over or cancelled). */
    public interface ConfirmationCodeListener {
        void onShipmentsPickedUp(String location, Collection<String> pickupShipmentIds);

        void onConfirmationFinished();
    }

    static final long INTERVAL_MILLIS = 5000L;

    private final String location;
    private final String queueNumber;
    /**
     * A copy-on-write list, so a listener added during a notification loop does not disturb that
     * loop.
     */
    private final Collection<ConfirmationCodeListener> listeners = new CopyOnWriteArrayList<ConfirmationCodeListener>();
    /**
     * Polls are posted to the main thread's queue whichever thread calls start().
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;

    public PickupConfirmation(String location, String queueNumber) {
        this.location = location;
        this.queueNumber = queueNumber;
    }

    public void addListener(ConfirmationCodeListener listener) {
        listeners.add(listener);
    }

    public void start() {
        running = true;
        handler.postDelayed(this, INTERVAL_MILLIS);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        ErrorTextUtil.getPickupStatus(location, queueNumber, new ResultCallback<PickupStatus, Void>() {
            @Override
            public Void onResult(PickupStatus status) {
                // If stop() came while the request was in flight, the answer is dropped and no new
                // poll is scheduled.
                if (!running) {
                    return null;
                }
                if (PickupStatus.WAITING.equals(status.status)) {
                    handler.postDelayed(PickupConfirmation.this, INTERVAL_MILLIS);
                    return null;
                }
                // Any state other than WAITING, CANCELLED included, ends polling and reaches every
                // listener.
                running = false;
                for (ConfirmationCodeListener listener : listeners) {
                    if (PickupStatus.DELIVERED.equals(status.status)) {
                        listener.onShipmentsPickedUp(location, status.shipmentIds);
                    }
                    listener.onConfirmationFinished();
                }
                return null;
            }
        }, new ResultCallback() {
            @Override
            public Object onResult(Object error) {
                // Errors are retried at the same interval, with no limit, until stop() is called.
                if (running) {
                    handler.postDelayed(PickupConfirmation.this, INTERVAL_MILLIS);
                }
                return null;
            }
        });
    }
}

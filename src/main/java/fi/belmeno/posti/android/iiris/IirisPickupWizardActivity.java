/*
 * Runs the pickup wizard, showing one fragment at a time in R.id.contentArea and tracking the step
 * in the int field state, using WizardStep values. With a queue-number extra it opens straight on
 * ConfirmationCodeFragment. Otherwise it opens on PickableShipmentsFragment, where OK loads the
 * Person in a BackgroundTask, requests a queue number through ErrorTextUtil and pushes the
 * confirmation fragment onto the back stack. The confirmation fragment reports back through
 * onDeliveryConfirmed, which marks tracked shipments and shows ShipmentConfirmedFragment, or
 * through onPickupCancelled. state and queueNumber survive recreation in the saved bundle, and
 * onAttachFragment relinks the restored fragments.
 */
package fi.belmeno.posti.android.iiris;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.app.b;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.common.widget.LoadingDialog;
import fi.belmeno.posti.android.common.widget.PostiTextView;
import fi.belmeno.posti.android.common.widget.TextStyle;
import fi.belmeno.posti.android.settings.LanguageSettings;
import fi.belmeno.posti.android.iiris.model.ShipmentItem;
import fi.belmeno.posti.android.iiris.util.ErrorTextUtil;
import fi.belmeno.posti.android.iiris.util.PickupState;
import fi.belmeno.posti.android.soap.model.mobile_user_id.Person;
import fi.belmeno.posti.android.soap.model.shipment_tracking.Shipment;
import fi.belmeno.posti.android.task.BackgroundTask;
import fi.belmeno.posti.android.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collection;

public class IirisPickupWizardActivity extends Activity implements ConfirmationCodeFragment.ConfirmationCodeListener {

    /**
     * Read for the location and pickup point when a queue number is requested or a pickup is
     * cancelled.
     */
    PickableShipmentsFragment listFragment;
    ConfirmationCodeFragment confirmationFragment;
    private ShipmentConfirmedFragment shipmentConfirmedFragment;
    /**
     * Holds a WizardStep value and decides what the cancel, OK and back handlers do.
     */
    int state;
    /**
     * Queue number of the pending pickup, or null when there is none; the cancel dialog is offered
     * only while it is set.
     */
    String queueNumber;
    /**
     * Kept so onDeliveryConfirmed can dismiss it when the delivery is confirmed while the question
     * is still open.
     */
    private Dialog cancelDialog;

    /**
     * Returns "" when nobody is logged in or getUsername throws; callers test the result with
     * TextUtils.isEmpty.
     */
    static String getSignedInUserId() {
        String userId = "";
        if(BelmenoApplication.getUserState().isLoggedIn()) {
            try {
                userId = BelmenoApplication.getUserState().getUsername();
            }catch(Exception e) {}
        }
        return userId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().setFactory(ViewUtils.getLayoutFactory());

        setContentView(R.layout.iiris_pickup_wizard);

        // Both header corners get 30 pixels of width and zero height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(30, 0);
        findViewById(R.id.headerCornerLeft).setLayoutParams(params);
        findViewById(R.id.headerCornerRight).setLayoutParams(params);

        ((TextView) findViewById(R.id.headerTitle)).setText(R.string.iiris_pickable_shipments);
        ((PostiTextView) findViewById(R.id.headerTitle)).setTextStyle(TextStyle.smallTitle);

        // Fragments are created only on a fresh start; after recreation the FragmentManager
        // restores them and onAttachFragment relinks them.
        if(savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            // For example, extras holding queue-number set state to CONFIRMATION_CODE and become
            // the fragment's arguments unchanged.
            if(extras != null && extras.containsKey("queue-number")) {
                state = WizardStep.CONFIRMATION_CODE;
                confirmationFragment = new ConfirmationCodeFragment();
                confirmationFragment.setArguments(extras);
                confirmationFragment.setListener(this);
                PikanoutoShipmentScanner scanner = PikanoutoShipmentScanner.getInstance();
                // The scanner instance can be null, and the fragment then gets no scanner.
                if(scanner != null) {
                    confirmationFragment.setScanner(scanner);
                }
                // Added without the back stack, so getBackStackEntryCount stays 0 and cancel then
                // finishes without asking.
                getFragmentManager().beginTransaction().add(R.id.contentArea, confirmationFragment).commit();
            } else {
                state = WizardStep.LIST;
                listFragment = new PickableShipmentsFragment();
                listFragment.setArguments(extras);
                getFragmentManager().beginTransaction().add(R.id.contentArea, listFragment).commit();
            }
        } else {
            // Falls back to LIST when the bundle has no saved step.
            state = savedInstanceState.getInt("wizard-state", WizardStep.LIST);
            queueNumber = savedInstanceState.getString("wizard-queue-number");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("wizard-state", state);
        outState.putString("wizard-queue-number", queueNumber);
    }

    @Override
    public void onAttachFragment(android.app.Fragment fragment) {
        super.onAttachFragment(fragment);
        // Restored fragments are joined to the wizard again, as new ones are in onCreate.
        if (fragment instanceof PickableShipmentsFragment) {
            // Must be set here too, because onCreate creates no fragment after recreation and the
            // OK and cancel handlers read from listFragment.
            listFragment = (PickableShipmentsFragment) fragment;
        } else if (fragment instanceof ConfirmationCodeFragment) {
            confirmationFragment = (ConfirmationCodeFragment) fragment;
            confirmationFragment.setListener(this);
            PikanoutoShipmentScanner scanner = PikanoutoShipmentScanner.getInstance();
            if (scanner != null) {
                confirmationFragment.setScanner(scanner);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BelmenoApplication.getInstance().onActivityResumed();
    }

    public void onSelectionChanged(View v) {
        listFragment.onSelectionChanged(v);
    }

    public void onCancelButtonClicked(View v) {
        // PickupState is cleared first on every step, including when the cancel question is later
        // answered no.
        new PickupState(this).clear();
        switch (state) {
            case WizardStep.LIST:
            case WizardStep.QUEUE:
                b.a("pikanouto_service", "shipments",
                        "pickup completed");
                finish();
                break;
            case WizardStep.CONFIRMATION_CODE:
                // An empty back stack means the wizard opened straight on the confirmation
                // fragment, so there is no list to return to.
                if(getFragmentManager().getBackStackEntryCount() == 0) {
                    finish();
                } else if(queueNumber != null){
                    // The Dialog that b.a returns is kept in cancelDialog, and its yes listener
                    // asks ErrorTextUtil to cancel the pickup at the list's location.
                    cancelDialog = b.a(IirisPickupWizardActivity.this, "",
                            getString(R.string.iiris_cancel_pickup_confirmation),
		                    getString(R.string.iiris_yes), getString(R.string.iiris_no),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ErrorTextUtil.getInstance();
                                    ErrorTextUtil.cancelPickup(listFragment.getLocation(), queueNumber,
                                            LanguageSettings.getLanguage(), new ResultCallback() {
                                                @Override
                                                public Object onResult(Object result) {
                                                    b.a("pikanouto_service", "shipments",
                                                            "pickup cancelled");
                                                    // On success, the back stack pops to the list, and
                                                    // the step and queue number are reset, so a later OK
                                                    // starts a fresh request.
                                                    getFragmentManager().popBackStackImmediate();
                                                    state = WizardStep.LIST;
                                                    queueNumber = null;
                                                    return null;
                                                }
                                            }, new ResultCallback() {
                                                @Override
                                                public Object onResult(Object result) {
                                                    // On failure, state and queueNumber are left as they
                                                    // were, so cancel can be tried again.
                                                    b.a(IirisPickupWizardActivity.this,
                                                            getString(R.string.iiris_pickup_failed), null);
                                                    return null;
                                                }
                                            }
                                    );
                                }
                            }, 
		                    null);
                }
                break;
        }
    }

    /**
     * Only the LIST step acts on OK; every other step ignores it.
     */
    public void onOkButtonClicked(View v) {
        switch(state) {
            case WizardStep.LIST:
                final LoadingDialog loadingDialog = LoadingDialog.show(IirisPickupWizardActivity.this, "Ole hyvä ja odota hetki.");

                // doInBackground fetches the Person from the data service, and onSuccess receives
                // it as data.
                new BackgroundTask(IirisPickupWizardActivity.this, "load user data", BackgroundTask.DisplayMode.DIALOG) {
                    @Override
                    protected void onSuccess(Object data) {
                        Person person = (Person) data;
                        String userId = getSignedInUserId();
                        // Without a user id no queue number is requested; only the error message
                        // is passed on and the loading dialog dismissed.
                        if (TextUtils.isEmpty(userId)) {
                            b.a(IirisPickupWizardActivity.this,
                                    getString(R.string.iiris_unexpected_error)
                                            + " try logging in again.", null);
                            loadingDialog.dismiss();
                        } else {
                            ErrorTextUtil.getInstance();
                            // The name sent is first and last name joined by one space.
                            ErrorTextUtil.requestQueueNumber(listFragment.getLocation(), listFragment.getPickupPoint(),
                                    userId, person.firstName + " " + person.lastName,
                                    new ResultCallback() {
                                @Override
                                public Object onResult(Object result) {
                                    String queueNumber = (String)result;
                                    // A null result leaves the step, the fragments and the loading
                                    // dialog untouched in this callback.
                                    if (queueNumber != null) {
                                        b.a("pikanouto_service", "shipments",
                                                "showing queue number " + queueNumber);

                                        // QUEUE is only set here and replaced two lines later, so
                                        // outside this block state is never QUEUE.
                                        state = WizardStep.QUEUE;
                                        // The queue number is stored in PickupState, which cancel
                                        // and the finish after delivery clear.
                                        new PickupState(IirisPickupWizardActivity.this).setQueueNumber(queueNumber);
                                        state = WizardStep.CONFIRMATION_CODE;
                                        confirmationFragment = new ConfirmationCodeFragment();
                                        Bundle args = new Bundle();
                                        args.putString("location", listFragment.getLocation());
                                        args.putString("queue-number", queueNumber);
                                        confirmationFragment.setArguments(args);
                                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                                        transaction.replace(R.id.contentArea, confirmationFragment, "confirmationCodeFragment");
                                        // Putting the confirmation step on the back stack lets a
                                        // successful cancel pop back to the list and makes cancel
                                        // ask before leaving.
                                        transaction.addToBackStack("confirmationCodeFragment");
                                        transaction.commit();

                                        // The local variable shadows the field, so the field is
                                        // set explicitly; cancel and onSaveInstanceState read the
                                        // field.
                                        IirisPickupWizardActivity.this.queueNumber = queueNumber;
                                        // commit runs later, so the fragment is not yet attached
                                        // here; onAttachFragment sets the same listener and
                                        // scanner when it attaches.
                                        confirmationFragment.setListener(IirisPickupWizardActivity.this);
                                        PikanoutoShipmentScanner scanner = PikanoutoShipmentScanner.getInstance();
                                        if (scanner != null) {
                                            confirmationFragment.setScanner(scanner);
                                        }
                                        loadingDialog.dismiss();
                                    }
                                    return null;
                                }
                            }, new ResultCallback() {
                                @Override
                                public Object onResult(Object res) {
                                    // The failure result is appended directly to the
                                    // unexpected-error text.
                                    String rs = (String) res;
                                    loadingDialog.dismiss();
                                    b.a(IirisPickupWizardActivity.this,
                                            getString(R.string.iiris_unexpected_error) +
                                                    rs, null);
                                    return null;
                                }
                            });
                        }
                    }

                    @Override
                    protected Object doInBackground() {
                        return BelmenoApplication.getDataService().getPerson();
                    }

                    @Override
                    protected void onFinish() {
                        loadingDialog.dismiss();
                    }
                }.start();
                break;
        }
    }

    /**
     * Each item is stored as "package-" plus its position, e.g. two items give package-0 and
     * package-1 in iteration order.
     */
    private void showShipmentConfirmed(Collection<ShipmentItem> deliveredShipments) {
        // CONFIRMED makes the back key finish the wizard and makes onPickupCancelled ignore later
        // cancellations.
        state = WizardStep.CONFIRMED;
        shipmentConfirmedFragment = new ShipmentConfirmedFragment();
        Bundle args = new Bundle();
        int i = 0;
        for(ShipmentItem item : deliveredShipments) {
            args.putSerializable("package-" + i++, item);
        }
        shipmentConfirmedFragment.setArguments(args);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        transaction.replace(R.id.contentArea, shipmentConfirmedFragment, "shipmentConfirmedFragment");
        transaction.addToBackStack("shipmentConfirmedFragment");
        transaction.commit();
    }

    @Override
    public final void onDeliveryConfirmed(String packageId, Collection<String> itemIds) {
        // An open cancel question is closed, since the pickup it would cancel is already
        // delivered.
        if(cancelDialog != null) {
            cancelDialog.dismiss();
        }
        Collection<ShipmentItem> items = new ArrayList<ShipmentItem>();
        for (String itemId : itemIds) {
            // Every id goes into the confirmed list, whether or not the item tracker knows it.
            items.add(new ShipmentItem(itemId));
            Shipment shipment = BelmenoApplication.getItemTracker().getShipment(itemId);
            // Only shipments known to the item tracker are marked express-delivered with the
            // current time and saved.
            if (shipment != null) {
                shipment.isExpressDelivered = true;
                shipment.expressDeliveryTimestamp = System.currentTimeMillis();
                BelmenoApplication.getItemTracker().saveShipment(shipment, "AUTOMATIC", true);
            }
        }
        showShipmentConfirmed(items);
    }

    @Override
    public final void onPickupCancelled() {
        // A cancellation is reported only while a pickup is pending: in LIST there is none yet,
        // and in CONFIRMED it is already delivered.
        if(state != WizardStep.LIST && state != WizardStep.CONFIRMED) {
            final IirisPickupWizardActivity activity = this;
            b.a(this, getString(R.string.iiris_pickup_cancelled),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The callback ends the wizard the same way as after a delivery.
                            activity.onShipmentDeliveredButtonClicked(null);
                        }
                    }
            );
        }
    }

    /**
     * v is not read, so the code calls this with null.
     */
    public void onShipmentDeliveredButtonClicked(View v) {
        new PickupState(this).clear();
        finish();
    }

    @Override
    public void onBackPressed() {
        // In CONFIRMED, back finishes the wizard rather than popping to the confirmation fragment
        // still on the back stack.
        if(state == WizardStep.CONFIRMED) {
            onShipmentDeliveredButtonClicked(null);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Step numbers stored in state and in the saved bundle under wizard-state; STATES lists them
     * in step order.
     */
    static final class WizardStep {
        public static final int LIST = 1;
        public static final int QUEUE = 2;
        public static final int CONFIRMATION_CODE = 3;
        public static final int CONFIRMED = 4;
        private static final int[] STATES = new int[]{LIST, QUEUE, CONFIRMATION_CODE, CONFIRMED};

        protected WizardStep() {}
    }

}

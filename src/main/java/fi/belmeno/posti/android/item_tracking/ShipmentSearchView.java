/*
 * Builds a shipment search form with PageBuilder: an optional intro, a code field, a hidden error
 * line, a search button, and, when a bottom message is given, a text and a button leading to login
 * or activation. search() checks the code on the device, then in the background fetches the
 * shipment through ItemTracker and, with addToList, saves it to the kept list. The result opens
 * ShipmentDetailsActivity or ShipmentNotFoundActivity. setScannedCode fills the field and searches
 * at once.
 */
package fi.belmeno.posti.android.item_tracking;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.common.PageBuilder;
import fi.belmeno.posti.android.common.widget.PostiEditText;
import fi.belmeno.posti.android.common.widget.PostiTextView;
import fi.belmeno.posti.android.common.widget.TextStyle;
import fi.belmeno.posti.android.login.LoginActivity;
import fi.belmeno.posti.android.soap.model.shipment_tracking.Shipment;
import fi.belmeno.posti.android.task.BackgroundTask;
import fi.belmeno.posti.android.util.ViewUtils;

/**
 * Searching a shipment by its tracking code (the add-shipment tab of item tracking, and the
 * stand-alone search page): a found shipment opens its details, an unknown code the not-found
 * page. With addToList the code is kept in the user's tracked list, found or not. The bottom
 * message says why the user sees only this search, with a button to the way out (request 20).
 */
public class ShipmentSearchView extends LinearLayout {
    /** Why item tracking opened as the single search. */
    public enum BottomMessage {
        NOT_LOGGED_IN, SERVICE_NOT_ENABLED
    }

    private final Activity activity;
    /**
     * When true, each valid search is also saved to the kept list, even when the service does not
     * know the code.
     */
    private final boolean addToList;
    private final PostiEditText codeField;
    private final PostiTextView errorText;

    public ShipmentSearchView(final Activity activity, boolean showIntro, final BottomMessage bottomMessage, boolean addToList) {
        super(activity);
        this.activity = activity;
        this.addToList = addToList;
        setOrientation(VERTICAL);
        PageBuilder b = new PageBuilder(activity, this);
        if (showIntro) {
            b.addText(TextStyle.regular, activity.getString(R.string.shipment_search_info));
        }
        codeField = b.addInput(activity.getString(R.string.shipment_search_hint));
        // Created empty and hidden; search() fills and shows it for a bad code and hides it again
        // when a code passes.
        errorText = b.addText(TextStyle.regular, null);
        errorText.setTextColor(getResources().getColor(R.color.ErrorDark));
        errorText.setVisibility(GONE);
        View searchButton = b.addButton(activity.getString(R.string.shipment_search_button));
        searchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                search(codeField.getTrimmedText());
            }
        });
        // The keyboard's action on the field is tied to the search button, so both paths run the
        // same search.
        ViewUtils.clickOnImeAction(codeField, searchButton);
        if (bottomMessage != null) {
            b.addSpacer();
            b.addDivider();
            boolean login = bottomMessage == BottomMessage.NOT_LOGGED_IN;
            b.addText(TextStyle.regular, activity.getString(login ? R.string.shipment_search_not_logged_in
                    : R.string.shipment_search_service_not_enabled));
            b.addButton(activity.getString(login ? R.string.shipment_search_login : R.string.shipment_search_activate))
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The message kind given at construction picks the target:
                            // NOT_LOGGED_IN opens LoginActivity, SERVICE_NOT_ENABLED opens
                            // ActivateItemTrackingActivity.
                            Intent intent = new Intent(activity, bottomMessage == BottomMessage.NOT_LOGGED_IN
                                    ? LoginActivity.class : ActivateItemTrackingActivity.class);
                            intent.putExtra("shouldNotClearAllActivities", true);
                            // Started for a result with request code 20, so the answer comes back
                            // to the activity's onActivityResult under that code.
                            activity.startActivityForResult(intent, 20);
                        }
                    });
        }
    }

    /** A code read by the scanner (request 21): it is searched at once. */
    public void setScannedCode(String code) {
        // The field shows the scanned text as read, while search() checks and uses its normalized
        // form.
        codeField.setText(code);
        search(code);
    }

    /** Tracking codes are letters and digits, 5 to 35 of them. */
    private void search(String typed) {
        final String code = Shipment.normalizeTrackingCode(typed);
        // The check runs on the normalized code: for example ABC12 (5 characters) passes, while
        // ABC1 (4) or a code with a character outside A–Z and 0–9 fails; an empty code gets its
        // own message, any other failure the invalid-code one.
        if (!code.matches("[A-Z0-9]{5,35}")) {
            errorText.setText(code.isEmpty() ? R.string.shipment_search_empty_code : R.string.shipment_search_invalid_code);
            errorText.setVisibility(VISIBLE);
            return;
        }
        errorText.setVisibility(GONE);
        new BackgroundTask(activity, "search shipment", BackgroundTask.DisplayMode.DIALOG, R.string.loading) {
            @Override
            protected Object doInBackground() {
                BelmenoApplication.getItemTracker();
                Shipment shipment = ItemTracker.fetchShipment(code);
                if (addToList) {
                    // An unknown code is still kept as a bare Shipment holding only its tracking
                    // code, so later refreshes ask the service for it again; the returned value
                    // stays null so the not-found page opens.
                    Shipment kept = shipment;
                    if (kept == null) {
                        kept = new Shipment();
                        kept.trackingCode = code;
                    }
                    // With notify true a ShipmentsLoadedEvent is posted, so a shown shipments tab
                    // redraws with the new entry.
                    BelmenoApplication.getItemTracker().saveShipment(kept, Shipment.ADD_METHOD_MANUAL, true);
                }
                return shipment;
            }

            @Override
            protected void onSuccess(Object result) {
                if (result != null) {
                    // The details page gets the service's answer, not the kept copy; with
                    // addToList it also gets the added-to-list message.
                    ShipmentDetailsActivity.start(activity, (Shipment) result,
                            addToList ? activity.getString(R.string.shipment_search_added_to_list) : null);
                } else {
                    // The not-found page gets the normalized code and the same addToList flag.
                    ShipmentNotFoundActivity.start(activity, code, addToList);
                }
            }
        }.start();
    }
}

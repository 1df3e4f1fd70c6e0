/*
 * Shows the number that gets shipment text messages and lets the user confirm a new one. The
 * constructor builds a number field, a status line and a send-code button, then fills them through
 * show() from a PhoneNumberInfo the caller loaded earlier with loadPhoneNumberInfo on a worker
 * thread. The button asks the data service to send a code to the typed number, and on a CODE_SENT
 * answer opens PhoneNumberConfirmationActivity for it. While attached to a window the view listens
 * for PhoneNumberConfirmedEvent, then reloads the confirmed numbers in the background and shows
 * them again, so the status follows a confirmation made on the other page.
 */
package fi.belmeno.posti.android.item_tracking;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.common.widget.PostiButton;
import fi.belmeno.posti.android.common.widget.PostiEditText;
import fi.belmeno.posti.android.common.widget.PostiTextView;
import fi.belmeno.posti.android.common.widget.TextStyle;
import fi.belmeno.posti.android.events.ChangeListener;
import fi.belmeno.posti.android.events.Event;
import fi.belmeno.posti.android.events.types.PhoneNumberConfirmedEvent;
import fi.belmeno.posti.android.task.BackgroundTask;
import fi.belmeno.posti.android.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The phone number that gets the shipment text messages: the confirmed number, or a field and a
 * button that has a code sent to the typed number and opens its confirmation.
 */
public class PhoneNumberView extends LinearLayout implements ChangeListener {
    /** The user's confirmed numbers, loaded before the view is shown. */
    public static class PhoneNumberInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Starts as an empty list, so show() can call isEmpty() on it even when nothing has been
         * loaded into it.
         */
        public ArrayList<String> verifiedNumbers = new ArrayList<String>();
    }

    private final Activity activity;
    private final PostiEditText numberField;
    private final PostiTextView status;
    /**
     * Not final: show() replaces it after each reload, and sendCode reads it to skip numbers that
     * are already confirmed.
     */
    private PhoneNumberInfo info;

    public PhoneNumberView(final Activity activity, final ScrollView scrollView, PhoneNumberInfo info) {
        super(activity);
        this.activity = activity;
        setOrientation(VERTICAL);
        numberField = new PostiEditText(activity);
        addView(numberField, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        numberField.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Scrolls to this view's top offset, which getTop() measures from the view's
                    // parent, so the field comes into sight when it gains focus.
                    scrollView.smoothScrollTo(0, getTop());
                }
            }
        });
        status = new PostiTextView(activity);
        status.setTextStyle(TextStyle.regular);
        addView(status, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        PostiButton confirm = new PostiButton(activity);
        confirm.setText(R.string.phone_number_send_code);
        addView(confirm, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text is trimmed and normalized before the check and the service call,
                // so the same form is compared with the confirmed numbers and sent to the service.
                sendCode(StringUtils.normalize(numberField.getTrimmedText()));
            }
        });
        show(info);
    }

    /** Loads the user's confirmed numbers; runs on a worker thread. */
    public static PhoneNumberInfo loadPhoneNumberInfo() {
        PhoneNumberInfo info = new PhoneNumberInfo();
        info.verifiedNumbers = BelmenoApplication.getDataService().getVerifiedMobileNumbers();
        return info;
    }

    private void show(PhoneNumberInfo info) {
        // A null info is treated as no confirmed numbers, which shows the not-confirmed status and
        // leaves the field as it is.
        this.info = info != null ? info : new PhoneNumberInfo();
        boolean confirmed = !this.info.verifiedNumbers.isEmpty();
        if (confirmed) {
            // Only the first confirmed number is put in the field; any others stay in the list and
            // still count in sendCode's check.
            numberField.setText(this.info.verifiedNumbers.get(0));
        }
        status.setText(confirmed ? R.string.phone_number_confirmed : R.string.phone_number_not_confirmed);
    }

    private void sendCode(final String number) {
        // Nothing is sent for an empty number or one already in the confirmed list; for example,
        // tapping the button with the shown confirmed number does nothing.
        if (StringUtils.isEmpty(number) || info.verifiedNumbers.contains(number)) {
            return;
        }
        new BackgroundTask(activity, "send phone number confirmation code", BackgroundTask.DisplayMode.DIALOG, R.string.loading) {
            @Override
            protected Object doInBackground() {
                return BelmenoApplication.getDataService().initMobileNumberVerification(number);
            }

            @Override
            protected void onSuccess(Object result) {
                // Any answer other than the exact string CODE_SENT, null included, shows the
                // generic error and the confirmation page is not opened.
                if ("CODE_SENT".equals(result)) {
                    // The confirmation page gets the normalized number under the phoneNumber
                    // extra.
                    activity.startActivity(new Intent(activity, PhoneNumberConfirmationActivity.class).putExtra("phoneNumber", number));
                } else {
                    showError(activity.getString(R.string.phone_number_confirmation_unknown_error));
                }
            }
        }.start();
    }

    /** A confirmed number is shown as soon as the confirmation page reports it. */
    @Override
    public void onChange(Event event) {
        // Other events are ignored; the numbers are fetched again from the service rather than
        // added locally, so what is shown is the service's list.
        if (event instanceof PhoneNumberConfirmedEvent) {
            new BackgroundTask(activity, "reload phone numbers", BackgroundTask.DisplayMode.NONE) {
                @Override
                protected Object doInBackground() {
                    return loadPhoneNumberInfo();
                }

                @Override
                protected void onSuccess(Object result) {
                    show((PhoneNumberInfo) result);
                }
            }.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listening only while attached means a detached view gets no events and starts no
        // reloads; each attach is matched by the removal on detach.
        BelmenoApplication.addChangeListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        BelmenoApplication.removeChangeListener(this);
        super.onDetachedFromWindow();
    }
}

/*
 * Collects the sender's name, email, terms acceptance and sending date for a postcard order passed
 * in through the intent, then submits it. onCreate reads the serialized order request and the card
 * price from the extras. It starts the sending-date task, and also the profile task when the user
 * is logged in; both write back into this activity's package-private fields. On send, the fields
 * are validated and the customer is attached to the request. The order then goes straight to
 * submitOrder, or first through UploadImageTask, which calls submitOrder once the image is
 * uploaded.
 */
package fi.belmeno.posti.android.postcard_sending;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.b;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import fi.belmeno.posti.android.BaseActivity;
import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.util.Duration;
import fi.belmeno.posti.android.util.EmailValidator;
import fi.belmeno.posti.android.util.UiUtils;
import fi.belmeno.posti.android.util.ViewUtils;
import fi.belmeno.posti.android.soap.model.mobile_user_id.UserProfile;
import fi.belmeno.posti.android.soap.model.postcard_sending.Customer;
import fi.belmeno.posti.android.soap.model.postcard_sending.GetCardSendingDatesResponse;
import fi.belmeno.posti.android.soap.model.postcard_sending.SubmitCardOrderRequest;
import fi.belmeno.posti.android.soap.model.postcard_sending.SubmitCardOrderResponse;

import java.util.Calendar;
import java.util.Date;

public class PostcardCustomerActivity extends BaseActivity {
    /**
     * The package-private fields are written by LoadSendingDatesTask, LoadUserProfileTask and
     * SendingDateSelectedListener.
     */
    EditText firstNameEdit;
    EditText lastNameEdit;
    EditText emailEdit;
    private TextView finalPriceView;
    private CheckBox termsCheckBox;
    private TextView termsLink;
    private String cardPrice;
    Spinner sendingDateSpinner;
    /**
     * Holds the chosen sending date; handleClickEvent copies it into the request when the user
     * sends.
     */
    Calendar sendingCalendar = Calendar.getInstance();
    Date sendingDate;
    Date arrivalDate;
    TextView sendingDateExplanation;
    UserProfile userProfile = null;
    private boolean validationFailed = false;
    GetCardSendingDatesResponse sendingDatesResponse;
    /**
     * The order being built, received under the "postcard" extra. Upload and submission change it
     * in place.
     */
    SubmitCardOrderRequest orderRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.postcard_customer);

        Bundle extras = getIntent().getExtras();
        TextView txt = (TextView) findViewById(R.id.headerTitle);
        txt.setText(R.string.send_postcard);

        firstNameEdit = (EditText) findViewById(R.id.customer_first_name);
        lastNameEdit = (EditText) findViewById(R.id.customer_last_name);
        emailEdit = (EditText) findViewById(R.id.customer_email);
        finalPriceView = (TextView) findViewById(R.id.postcard_final_price);

        termsCheckBox = (CheckBox) findViewById(R.id.postcard_terms_checkbox);
        termsLink = (TextView) findViewById(R.id.postcard_terms_link);

        termsLink.setText(android.text.Html.fromHtml(getString(R.string.postcard_terms_link_html)));
        termsLink.setMovementMethod(LinkMovementMethod.getInstance());

        sendingDateSpinner = (Spinner) findViewById(R.id.sendingDateSpinner);
        sendingDateExplanation = (TextView) findViewById(R.id.sending_date_explanation);

        if (extras != null) {
            orderRequest = (SubmitCardOrderRequest)extras.getSerializable("postcard");
            cardPrice = extras.getString("cardPrice");
            finalPriceView.setText(cardPrice);
        }

        if (orderRequest == null) {
            finish();
        }

        // The date task runs for every user, while the profile prefill runs only for a logged-in
        // user.
        new LoadSendingDatesTask(this).execute();

        if (BelmenoApplication.getUserState().isLoggedIn()) {
            new LoadUserProfileTask(this).execute();
        }

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void onStart() {
        super.onStart();
        b.d().sendView("postcardCustomerInfoView");
    }

    /**
     * Only the send button acts. It validates the form, checks the terms box, and then sends the
     * order directly or through the image upload.
     */
    public void handleClickEvent(View view) {
        Customer customer = null;

        switch (view.getId()) {
            case R.id.send_button:
                // Save the correct sending date.
                orderRequest.sendingDate = sendingCalendar.getTime();

                // Analytics:
                b.a("postcard",
                        "2_button_pressed",
                        "send_postcard");

                // Get the data and validate it
                validationFailed = false;
                Customer newCustomer = new Customer();
                // Each field is checked only after the previous one passes, so at most one field
                // message appears. customer is set only when the first name, last name and a valid
                // email are all present, and whitespace-only names count as empty because they are
                // trimmed.
                if (firstNameEdit.getText() == null ||
                        firstNameEdit.getText().toString() == null ||
                        "".equals(firstNameEdit.getText().toString().trim())) {
                    UiUtils.showMessage(R.string.error_all_fields_must_be_filled, Duration.DEFAULT);
                    validationFailed = true;
                } else {
                    newCustomer.firstName = firstNameEdit.getText().toString().trim();
                    if (lastNameEdit.getText() == null ||
                            lastNameEdit.getText().toString() == null ||
                            "".equals(lastNameEdit.getText().toString().trim())) {
                        UiUtils.showMessage(R.string.error_all_fields_must_be_filled, Duration.DEFAULT);
                        validationFailed = true;
                    } else {
                        newCustomer.surname = lastNameEdit.getText().toString().trim();
                        // A blank email is not caught here; it is passed on to EmailValidator.
                        if (emailEdit.getText() == null ||
                                emailEdit.getText().toString() == null) {
                            UiUtils.showMessage(R.string.error_all_fields_must_be_filled, Duration.DEFAULT);
                            validationFailed = true;
                        } else {
                            newCustomer.email = emailEdit.getText().toString().trim();

                            if (!EmailValidator.isValid(newCustomer.email)) {
                                UiUtils.showMessage(R.string.error_email_invalid, Duration.DEFAULT);
                                validationFailed = true;
                            } else {
                                customer = newCustomer;
                            }
                        }
                    }
                }

                // The terms check runs after the field checks, so an unticked box can add a second
                // message and always stops the send.
                if (!termsCheckBox.isChecked()) {
                    UiUtils.showMessage(R.string.error_not_accepted, Duration.DEFAULT);
                    return;
                }

                // Save the updated data to the request object and send the request
                if (customer != null && !validationFailed) {
                    orderRequest.customer = customer;
                    // Without an image path the order is sent at once. Otherwise UploadImageTask
                    // sets the image id and calls submitOrder itself, and the return keeps the
                    // order from being sent twice.
                    if (orderRequest.imagePath == null) {
                        submitOrder(orderRequest);
                    } else {
                        final SubmitCardOrderRequest request = orderRequest;
                        // First upload the image, when done, submit the order
                        new UploadImageTask(this, request).execute();
                        return;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called either from handleClickEvent or from UploadImageTask after the upload. It escapes the
     * card text, sets the language, and sends the request behind a progress dialog. On success it
     * stores the order id and preview URL on the request, passes the request on, and opens the
     * payment URL.
     */
    void submitOrder(final SubmitCardOrderRequest request) {
        final PostcardCustomerActivity activity = this;
        // Send the completed request
        new AsyncTask<Void, Void, Exception>() {
            private SubmitCardOrderResponse response = null;
            private ProgressDialog progressDialog;

            @Override
            protected void onPreExecute() {
                // Angle brackets in the card text are escaped before sending. Because the request
                // is changed in place, each resubmission escapes the text again, turning "&lt;"
                // into "&amp;lt;"-style output only if & were escaped; here only < and > change.
                if (request.cardText != null) {
                    request.cardText = request.cardText.replace("<", "&lt;").replace(">", "&gt;");
                }
                progressDialog = ProgressDialog.show(activity, getString(R.string.loading_postcard),
                        getString(R.string.loading_postcard_text));
            }

            @Override
            protected Exception doInBackground(final Void... unused) {
                try {
                    // The language comes from the app's locale string resource and is written onto
                    // the request just before sending.
                    String language = BelmenoApplication.getInstance().getResources().getString(R.string.locale);
                    request.language = language;

                    response = BelmenoApplication.getDataService().submitCardOrder(request);
                    return null;
                } catch (Exception e) {
                    return e;
                }
            }

            @Override
            protected void onPostExecute(final Exception e) {
                ViewUtils.dismiss(progressDialog);
                if (e == null) {
                    // A null response with no exception closes the dialog and does nothing more.
                    if (response != null) {
                        String paymentUrl = response.paymentUrl;
                        String previewUrl = response.previewUrl;
                        String orderId = response.orderId;

                        // The order id and preview URL are written onto the same request object
                        // before it is passed on.
                        request.orderId = orderId;
                        request.previewUrl = previewUrl;
                        b.a(activity, request);

                        new StringBuilder("PaymentUrl=").append(paymentUrl).append(", preview url is ")
                                .append(previewUrl).append(", orderId=").append(orderId);
                        // The payment page opens through ACTION_VIEW, and a null URL skips this
                        // step.
                        if (paymentUrl != null) {
                            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(paymentUrl));
                            startActivity(myIntent);
                        }
                    }
                } else {
                    Log.e(PostcardCustomerActivity.class.getSimpleName(), "Error sending postcard", e);
                    UiUtils.showMessage(R.string.errors_fetching_data, Duration.DEFAULT);
                }
            }
        }.execute();

    }
}

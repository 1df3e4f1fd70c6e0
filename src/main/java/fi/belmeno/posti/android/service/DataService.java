package fi.belmeno.posti.android.service;

import android.content.Context;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.exception.ApiException;
import fi.belmeno.posti.android.soap.SoapClient;
import fi.belmeno.posti.android.soap.model.country.GetCountryListResponse;
import fi.belmeno.posti.android.soap.model.mobile_user_id.CompleteMobileNumberVerificationRequest;
import fi.belmeno.posti.android.soap.model.mobile_user_id.CompleteMobileNumberVerificationResponse;
import fi.belmeno.posti.android.soap.model.mobile_user_id.FindPersonRecipientInfoRequest;
import fi.belmeno.posti.android.soap.model.mobile_user_id.GetVerifiedMobileNumbersRequest;
import fi.belmeno.posti.android.soap.model.mobile_user_id.InitMobileNumberVerificationRequest;
import fi.belmeno.posti.android.soap.model.shipment_tracking.SetNotificationSettingsRequest;
import fi.belmeno.posti.android.soap.model.shipment_tracking.ShipmentNotificationSettings;
import fi.belmeno.posti.android.soap.model.mobile_user_id.Person;
import fi.belmeno.posti.android.util.Duration;
import fi.belmeno.posti.android.util.FontHelper;
import fi.belmeno.posti.android.util.StringUtils;

import java.io.UncheckedIOException;
import java.util.ArrayList;

/** The older screens' data from the SOAP services, and how their failures reach the user. */
public class DataService {
    private final SoapClient soapClient;
    /**
     * Null until a load succeeds, so a failed load is tried again on the next getCountryList call.
     */
    private volatile GetCountryListResponse countries;
    /**
     * Only one failure is kept. A newer one replaces an older one that has not been shown yet.
     */
    private volatile Exception lastError;

    public DataService(SoapClient soapClient) {
        this.soapClient = soapClient;
    }

    /** The signed-in user's name, addresses, e-mail addresses and phone numbers. */
    public Person getPerson() {
        return soapClient.call(new FindPersonRecipientInfoRequest()).FindPersonRecipientInfoResponse;
    }

    /** Confirms the phone number with the code the user got by text message. */
    public CompleteMobileNumberVerificationResponse completeMobileNumberVerification(String number, String code) {
        CompleteMobileNumberVerificationRequest request = new CompleteMobileNumberVerificationRequest();
        request.number = number;
        request.code = code;
        return soapClient.call(request).completeMobileNumberVerificationResponse;
    }

    /** Saves the user's shipment notification settings. */
    public ShipmentNotificationSettings saveNotificationSettings(ShipmentNotificationSettings settings) {
        SetNotificationSettingsRequest request = new SetNotificationSettingsRequest();
        request.copyFrom(settings);
        return soapClient.call(request).setNotificationSettingsResponse;
    }

    /** The user's confirmed mobile numbers. */
    public ArrayList<String> getVerifiedMobileNumbers() {
        return soapClient.call(new GetVerifiedMobileNumbersRequest()).getVerifiedMobileNumbersResponse.verifiedMobileNumbers;
    }

    /** Has a confirmation code sent to the number; the answer is CODE_SENT, ALREADY_VERIFIED or TEMPORARY_ERROR. */
    public String initMobileNumberVerification(String number) {
        InitMobileNumberVerificationRequest request = new InitMobileNumberVerificationRequest();
        request.number = number;
        return soapClient.call(request).initMobileNumberVerificationResponse;
    }

    /** The countries loaded so far (none before a country list was fetched). */
    public GetCountryListResponse getCountryRegistry() {
        // Never loads anything. It returns an empty response rather than null, so callers need no
        // null check.
        return countries != null ? countries : new GetCountryListResponse();
    }

    /** Keeps the failure of a task, for {@link #handleError(Context)}. */
    public void setLastError(Exception error) {
        lastError = error;
    }

    /** Tells the user about the last failure, once. */
    public void handleError(Context context) {
        // Read and cleared before it is shown, so the same failure is not reported twice.
        Exception error = lastError;
        lastError = null;
        if (error != null) {
            FontHelper.showMessage(getErrorMessage(error), Duration.LONG);
        }
    }

    /** A text for the user about the failure. */
    public String getErrorMessage(Exception exception) {
        // The service's own text wins when it is not blank. Otherwise an UncheckedIOException,
        // which is how uploadImage reports I/O failures, gets the no-network text, and everything
        // else gets the general text.
        if (exception instanceof ApiException && !StringUtils.isBlank(((ApiException) exception).getDescription())) {
            return ((ApiException) exception).getDescription();
        }
        return BelmenoApplication.getAppResources().getString(
                exception instanceof UncheckedIOException ? R.string.error_no_network : R.string.error_general);
    }

    // --- added for notices and netposti ---

    /** The service's notices for the app's users. */
    public fi.belmeno.posti.android.soap.model.notice.PostiMobileNotification getNotifications() {
        return soapClient.get("notifications", fi.belmeno.posti.android.soap.model.notice.PostiMobileNotification.class);
    }

    /** The header of the Netposti requests, in the app's language. */
    public fi.belmeno.posti.android.soap.model.netposti.NetpostiAuthenticatedRequestHeader netpostiHeader() {
        // Built anew for every request, so a language change applies to the next call.
        return new fi.belmeno.posti.android.soap.model.netposti.NetpostiAuthenticatedRequestHeader(null, BelmenoApplication.getCurrentLanguage());
    }

    /** The messages of the Netposti folder. */
    public java.util.ArrayList<fi.belmeno.posti.android.soap.model.netposti.NetpostiMessage> getMessages(Long folderId) {
        return soapClient.call(new fi.belmeno.posti.android.soap.model.netposti.MessageListRequest(netpostiHeader(), folderId))
                .MessageListResponse.messages;
    }

    /** Moves the Netposti message to the trash; the service's error text becomes an ApiException. */
    public void moveMessageToTrash(Long messageId) {
        fi.belmeno.posti.android.soap.model.netposti.DeleteMessagesResponse response = soapClient.call(
                new fi.belmeno.posti.android.soap.model.netposti.DeleteMessagesRequest(netpostiHeader(), messageId)).DeleteMessagesResponse;
        // A non-empty error text inside an otherwise normal answer is raised as an ApiException,
        // so callers see it the same way as a service fault.
        if (!StringUtils.isEmpty(response.getErrorMessage())) {
            fi.belmeno.posti.android.soap.model.Fault fault = new fi.belmeno.posti.android.soap.model.Fault();
            fault.faultstring = response.getErrorMessage();
            throw new ApiException(fault);
        }
    }

    // Postcards and the address book.
    private volatile fi.belmeno.posti.android.soap.model.postcard_sending.SubmitCardOrderRequest postcard;

    /** The postcard being made, kept while the app runs; null before one is saved. */
    public fi.belmeno.posti.android.soap.model.postcard_sending.SubmitCardOrderRequest getPostcard() {
        return postcard;
    }

    /**
     * Replaces the kept card. Passing null forgets it.
     */
    public void savePostcard(fi.belmeno.posti.android.soap.model.postcard_sending.SubmitCardOrderRequest postcard) {
        this.postcard = postcard;
    }

    /** The card themes, images and prices in the language. */
    public CachedRequest<fi.belmeno.posti.android.soap.model.postcard_sending.GetCardCatalogResponse> getCardCatalog(final String language) {
        // Each call returns a new CachedRequest with nothing cached and the language fixed. Keep
        // the returned object to reuse the value it fetched.
        return new CachedRequest<fi.belmeno.posti.android.soap.model.postcard_sending.GetCardCatalogResponse>() {
            @Override
            protected fi.belmeno.posti.android.soap.model.postcard_sending.GetCardCatalogResponse fetch() {
                return soapClient.call(new fi.belmeno.posti.android.soap.model.postcard_sending.GetCardCatalogRequest(language)).getCardCatalogResponse;
            }
        };
    }

    /** The days a card can be sent on, for the next 100 days. */
    public fi.belmeno.posti.android.soap.model.postcard_sending.GetCardSendingDatesResponse getCardSendingDates() {
        fi.belmeno.posti.android.soap.model.postcard_sending.GetCardSendingDatesResponse response =
                soapClient.call(new fi.belmeno.posti.android.soap.model.postcard_sending.GetCardSendingDatesRequest(100)).getCardSendingDatesResponse;
        // Called before the response is returned, so callers always get it with its derived data
        // prepared.
        response.prepareDerivedData();
        return response;
    }

    public fi.belmeno.posti.android.soap.model.postcard_sending.SubmitCardOrderResponse submitCardOrder(
            fi.belmeno.posti.android.soap.model.postcard_sending.SubmitCardOrderRequest request) {
        return soapClient.call(request).submitCardOrderResponse;
    }

    /** Sends the picture file to the service's image upload address; the answer names the image. */
    public fi.belmeno.posti.android.soap.model.postcard_sending.ImageUploadResponse uploadImage(String imagePath) {
        // The file is sent as the raw POST body with content type image/jpeg. The whole answer is
        // read as UTF-8 text. disconnect() in the finally block runs on success and on failure.
        try {
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(
                    BelmenoApplication.getInstance().getServiceUrl() + "/imageUpload").openConnection();
            try {
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "image/jpeg");
                // The body must be fully written and closed before getInputStream, which completes
                // the request and waits for the answer.
                java.io.OutputStream out = connection.getOutputStream();
                java.io.InputStream file = new java.io.FileInputStream(imagePath);
                android.support.v4.app.b.a(file, out);
                file.close();
                out.close();
                java.io.ByteArrayOutputStream answer = new java.io.ByteArrayOutputStream();
                java.io.InputStream in = connection.getInputStream();
                android.support.v4.app.b.a(in, answer);
                in.close();
                return new fi.belmeno.posti.android.soap.model.postcard_sending.ImageUploadResponse(answer.toString("UTF-8"));
            } finally {
                connection.disconnect();
            }
        } catch (java.io.IOException e) {
            // Wrapped so callers need not declare IOException. getErrorMessage turns it into the
            // no-network text.
            throw new UncheckedIOException(e);
        }
    }

    /** The countries, loaded once; an empty list while they can't be loaded. */
    public GetCountryListResponse getCountryList() {
        // Not synchronized: two first callers may both load, and the later answer is kept. A
        // failure returns an empty list and is not cached, so the next call tries again.
        if (countries == null) {
            try {
                countries = soapClient.call(new fi.belmeno.posti.android.soap.model.country.GetCountryListRequest()).getCountryListResponse;
            } catch (RuntimeException e) {
                return new GetCountryListResponse();
            }
        }
        return countries;
    }

    public void updateContact(fi.belmeno.posti.android.soap.model.address_book.Contact oldContact,
            fi.belmeno.posti.android.soap.model.address_book.Contact newContact) {
        // The service is changed first. The local store follows only if the call returns without
        // throwing.
        soapClient.call(new fi.belmeno.posti.android.soap.model.address_book.ModifyContactRequest(oldContact, newContact));
        ContactStore.replace(newContact);
    }

    public void deleteContact(fi.belmeno.posti.android.soap.model.address_book.Contact contact) {
        // As with updateContact, the contact leaves the local store only after the service call
        // succeeds.
        soapClient.call(new fi.belmeno.posti.android.soap.model.address_book.DeleteContactRequest(contact.id));
        ContactStore.remove(contact);
    }
}

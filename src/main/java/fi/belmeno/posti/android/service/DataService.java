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
    private volatile GetCountryListResponse countries;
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
        return countries != null ? countries : new GetCountryListResponse();
    }

    /** Keeps the failure of a task, for {@link #handleError(Context)}. */
    public void setLastError(Exception error) {
        lastError = error;
    }

    /** Tells the user about the last failure, once. */
    public void handleError(Context context) {
        Exception error = lastError;
        lastError = null;
        if (error != null) {
            FontHelper.showMessage(getErrorMessage(error), Duration.LONG);
        }
    }

    /** A text for the user about the failure. */
    public String getErrorMessage(Exception exception) {
        if (exception instanceof ApiException && !StringUtils.isBlank(((ApiException) exception).getDescription())) {
            return ((ApiException) exception).getDescription();
        }
        return BelmenoApplication.getAppResources().getString(
                exception instanceof UncheckedIOException ? R.string.error_no_network : R.string.error_general);
    }
}

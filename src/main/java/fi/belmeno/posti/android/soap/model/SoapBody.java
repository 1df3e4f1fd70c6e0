/*
 * Maps the SOAP Body element to one field per known response element, so replies from every
 * service deserialize into this one class. @Default(required = false) makes Simple XML bind each
 * public field by its own name without per-field annotations, and makes every field optional. A
 * body therefore fills only the fields that match its children and leaves the rest null, and an
 * error reply fills Fault instead of a response field.
 */
package fi.belmeno.posti.android.soap.model;

import fi.belmeno.posti.android.soap.model.address_book.CreateContactResponse;
import fi.belmeno.posti.android.soap.model.address_book.DeleteContactResponse;
import fi.belmeno.posti.android.soap.model.address_book.GetMobileUserContactsResponse;
import fi.belmeno.posti.android.soap.model.address_book.ModifyContactResponse;
import fi.belmeno.posti.android.soap.model.address_book.SubmitSharingRequestResponse;
import fi.belmeno.posti.android.soap.model.calendar.CreateUserDayResponse;
import fi.belmeno.posti.android.soap.model.calendar.DeleteUserDayResponse;
import fi.belmeno.posti.android.soap.model.calendar.GetCalendarEventsResponse;
import fi.belmeno.posti.android.soap.model.calendar.ModifyUserDayResponse;
import fi.belmeno.posti.android.soap.model.country.GetCountryListResponse;
import fi.belmeno.posti.android.soap.model.map.FindLocationsByCoordinatesResponse;
import fi.belmeno.posti.android.soap.model.map.PostiLocationDetails;
import fi.belmeno.posti.android.soap.model.mobile_user_id.CompleteMobileNumberVerificationResponse;
import fi.belmeno.posti.android.soap.model.mobile_user_id.GetAppIdsResponse;
import fi.belmeno.posti.android.soap.model.mobile_user_id.GetVerifiedMobileNumbersResponse;
import fi.belmeno.posti.android.soap.model.mobile_user_id.Person;
import fi.belmeno.posti.android.soap.model.mobile_user_id.SubscribeServiceResponse;
import fi.belmeno.posti.android.soap.model.mobile_user_id.UserProfile;
import fi.belmeno.posti.android.soap.model.netposti.AuthorizationResponse;
import fi.belmeno.posti.android.soap.model.netposti.DeleteMessagesResponse;
import fi.belmeno.posti.android.soap.model.netposti.FolderListResponse;
import fi.belmeno.posti.android.soap.model.netposti.MessageListResponse;
import fi.belmeno.posti.android.soap.model.postcard_sending.GetCardCatalogResponse;
import fi.belmeno.posti.android.soap.model.postcard_sending.GetCardSendingDatesResponse;
import fi.belmeno.posti.android.soap.model.postcard_sending.SubmitCardOrderResponse;
import fi.belmeno.posti.android.soap.model.postcode_search.FindPostCodesResponse;
import fi.belmeno.posti.android.soap.model.shipment_tracking.GetAllShipmentsResponse;
import fi.belmeno.posti.android.soap.model.shipment_tracking.GetShipmentTrackingDataResponse;
import fi.belmeno.posti.android.soap.model.shipment_tracking.ParcelRedirectStatus;
import fi.belmeno.posti.android.soap.model.shipment_tracking.SearchPickupPointsResponse;
import fi.belmeno.posti.android.soap.model.shipment_tracking.ShipmentNotificationSettings;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Root(name = "Body")
@Default(required = false)
public class SoapBody {

    // shipment tracking service
    public GetAllShipmentsResponse getAllShipmentsResponse;
    public GetShipmentTrackingDataResponse getShipmentTrackingDataResponse;
    /**
     * The field name, not the type, chooses the element: get and set replies for parcel redirect
     * status share ParcelRedirectStatus but arrive under different element names.
     */
    public ParcelRedirectStatus getParcelRedirectStatusResponse;
    public ParcelRedirectStatus setParcelRedirectStatusResponse;
    public SearchPickupPointsResponse searchPickupPointsResponse;
    /**
     * The same applies here: notification settings replies to get and set calls share one type and
     * are told apart only by element name.
     */
    public ShipmentNotificationSettings getNotificationSettingsResponse;
    public ShipmentNotificationSettings setNotificationSettingsResponse;
    // address book service
    public CreateContactResponse createContactResponse;
    public DeleteContactResponse deleteContactResponse;
    public ModifyContactResponse modifyContactResponse;
    public GetMobileUserContactsResponse getMobileUserContactsResponse;
    public SubmitSharingRequestResponse submitSharingRequestResponse;
    // country list service
    public GetCountryListResponse getCountryListResponse;
    // postcard sending service
    public GetCardCatalogResponse getCardCatalogResponse;
    public GetCardSendingDatesResponse getCardSendingDatesResponse;
    public SubmitCardOrderResponse submitCardOrderResponse;
    // user identification service
    public GetAppIdsResponse addAppIdResponse;
    /**
     * Add, remove and get replies for app ids all carry a GetAppIdsResponse, each read from its
     * own element.
     */
    public GetAppIdsResponse removeAppIdResponse;
    public GetAppIdsResponse getAppIdsResponse;
    /**
     * A removal reply returns the same verified-numbers list type as the get call.
     */
    public GetVerifiedMobileNumbersResponse removeVerifiedMobileNumberResponse;
    /**
     * Field names that start with a capital letter must stay that way, because the field name must
     * match the element name exactly.
     */
    public Person FindPersonRecipientInfoResponse;
    /**
     * This reply is bound as plain text: the element's content becomes a String.
     */
    public String initMobileNumberVerificationResponse;
    public GetVerifiedMobileNumbersResponse getVerifiedMobileNumbersResponse;
    public CompleteMobileNumberVerificationResponse completeMobileNumberVerificationResponse;
    public SubscribeServiceResponse subscribeServiceResponse;
    public UserProfile getUserProfileResponse;
    // map service
    public PostiLocationDetails FindLocationDetailsResponse;
    public FindLocationsByCoordinatesResponse FindLocationsByCoordinatesResponse;
    // calendar service
    public GetCalendarEventsResponse getCalendarEventsResponse;
    public CreateUserDayResponse createUserDayResponse;
    public ModifyUserDayResponse modifyUserDayResponse;
    public DeleteUserDayResponse deleteUserDayResponse;
    // postcode search service
    public FindPostCodesResponse FindPostCodesResponse;
    // netposti service
    public FolderListResponse FolderListResponse;
    /**
     * These names also repeat their type names exactly, and binding still depends only on the
     * field name.
     */
    public MessageListResponse MessageListResponse;
    public DeleteMessagesResponse DeleteMessagesResponse;
    public AuthorizationResponse AuthorizationResponse;
    // fault
    public Fault Fault;

}

/*
 * Holds the signed-in user's cached service answers: the profile, the shipment notification
 * settings, the pickup-point status and, once first asked for, the Netposti folders. Each is a
 * CachedRequest that screens execute or read. clear drops every kept answer so the next user
 * starts empty.
 */
package fi.belmeno.posti.android.service;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.soap.SoapClient;
import fi.belmeno.posti.android.soap.model.mobile_user_id.GetUserProfileRequest;
import fi.belmeno.posti.android.soap.model.mobile_user_id.UserProfile;
import fi.belmeno.posti.android.soap.model.shipment_tracking.GetNotificationSettingsRequest;
import fi.belmeno.posti.android.soap.model.shipment_tracking.ShipmentNotificationSettings;

/** The signed-in user's data from the services. */
public class UserData {
    private final CachedRequest<UserProfile> profileRequest;
    private final CachedRequest<ShipmentNotificationSettings> notificationSettings;

    public UserData(final SoapClient soapClient) {
        // The fetch runs only when a caller executes the request; creating it sends nothing.
        profileRequest = new CachedRequest<UserProfile>() {
            @Override
            protected UserProfile fetch() {
                return soapClient.call(new GetUserProfileRequest()).getUserProfileResponse;
            }
        };
        notificationSettings = new CachedRequest<ShipmentNotificationSettings>() {
            @Override
            protected ShipmentNotificationSettings fetch() {
                return soapClient.call(new GetNotificationSettingsRequest()).getNotificationSettingsResponse;
            }
        };
    }

    /** The user's shipment notification settings. */
    public CachedRequest<ShipmentNotificationSettings> getNotificationSettings() {
        return notificationSettings;
    }

    public CachedRequest<UserProfile> getProfileRequest() {
        return profileRequest;
    }

    /**
     * One PickupStore lives as long as this object, so a status saved with savePickupStatus is
     * seen by every screen that reads it until clear.
     */
    private final PickupStore pickupStore = new PickupStore();

    /** The user's pickup point (parcel redirection status). */
    public PickupStore getPickupStore() {
        return pickupStore;
    }

    /** Forgets everything of the user, on logout. */
    public void clear() {
        profileRequest.clear();
        notificationSettings.clear();
        pickupStore.clear();
        // The folder cache exists only after getNetpostiFolderCache has been called once, hence
        // the null check.
        if (netpostiFolderCache != null) {
            netpostiFolderCache.clear();
        }
    }

    // --- added for netposti ---
    private CachedRequest<fi.belmeno.posti.android.soap.model.netposti.NetpostiFolderList> netpostiFolderCache;

    /** The user's Netposti folders, default ones first. */
    public synchronized CachedRequest<fi.belmeno.posti.android.soap.model.netposti.NetpostiFolderList> getNetpostiFolderCache() {
        // Created lazily under the object's lock, so concurrent first callers share one instance
        // and its kept answer.
        if (netpostiFolderCache == null) {
            netpostiFolderCache = new CachedRequest<fi.belmeno.posti.android.soap.model.netposti.NetpostiFolderList>() {
                @Override
                protected fi.belmeno.posti.android.soap.model.netposti.NetpostiFolderList fetch() {
                    // Unlike the other requests, this one goes through the application's SOAP
                    // client. It takes its header, with the current language, from the
                    // DataService, and the returned folders are wrapped in a NetpostiFolderList.
                    return new fi.belmeno.posti.android.soap.model.netposti.NetpostiFolderList(BelmenoApplication.getSoapClient().call(
                            new fi.belmeno.posti.android.soap.model.netposti.FolderListRequest(
                                    BelmenoApplication.getDataService().netpostiHeader())).FolderListResponse.folders);
                }
            };
        }
        return netpostiFolderCache;
    }
}

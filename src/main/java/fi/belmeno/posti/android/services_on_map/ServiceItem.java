package fi.belmeno.posti.android.services_on_map;

import fi.belmeno.posti.android.soap.model.map.PostiLocation;

/** A kind of service place shown on the map (post offices, letter boxes, parcel lockers) and its button title. */
public final class ServiceItem {
    /**
     * Both fields are final and set only here; neither is checked, so a null title or type stays
     * null.
     */
    private final String title;
    private final PostiLocation.Type serviceType;

    public ServiceItem(String title, PostiLocation.Type serviceType) {
        this.title = title;
        this.serviceType = serviceType;
    }

    public String getTitle() {
        return title;
    }

    public PostiLocation.Type getServiceType() {
        return serviceType;
    }
}

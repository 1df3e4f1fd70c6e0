/*
 * Holds one tracked shipment, read from and written to XML by Simple XML. Every element is
 * optional, so absent elements leave fields null, zero, false or at their initial empty lists.
 * updateTo merges one copy into another record with the same tracking code. The latest event time,
 * or else the time the shipment was added to the user's list, drives both the 90-day expiry check
 * and list sorting. The remaining methods turn raw state, amount, weight, dimension and direction
 * strings into display values.
 */
package fi.belmeno.posti.android.soap.model.shipment_tracking;

import android.support.v4.app.b;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.util.StringUtils;
import fi.belmeno.posti.android.util.text.DisplayTextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "shipment")
public class Shipment implements Serializable {

    private static final long serialVersionUID = 1L;
    
    /**
     * Age in whole days, counted from the latest event or else from addedToUserListTime, at which
     * isExpired starts reporting true.
     */
    public static final int EXPIRATION_DAYS = 90;
    public static final int BLACKLIST_EXPIRATION_DAYS = 120;
    
    /**
     * Phase names for state.phase that callers can pass to isStateAnyOf, which matches them
     * case-sensitively.
     */
    public static final String STATE_IN_TRANSPORT = "IN_TRANSPORT";
    public static final String STATE_IN_DELIVERY = "IN_DELIVERY";
    public static final String STATE_READY_FOR_PICKUP = "READY_FOR_PICKUP";
    public static final String STATE_DELIVERED = "DELIVERED";
    public static final String STATE_RETURNED_TO_SENDER = "RETURNED_TO_SENDER";
    
    /**
     * Values for addedToUserListMethod; only MANUAL changes the result of getTimestampForListSort.
     */
    public static final String ADD_METHOD_AUTOMATIC = "AUTOMATIC";
    public static final String ADD_METHOD_MANUAL = "MANUAL";
    
    @Element(required = false)
    public String barcode;

    @Element(required = false)
    public String trackingCode;

    @Element(required = false)
    public String internationalTrackingCode;

    @Element(required = false)
    public String shortCode;

    @Element(required = false)
    public String sender;

    @Element(required = false)
    public String recipient;

    @Element(required = false)
    public String direction;

    @Element(required = false)
    public AddressArea sourceArea;

    @Element(required = false)
    public AddressArea targetArea;

    @Element(required = false)
    public String productCode;

    /**
     * Serialized as an additionalServiceCodes element with one code element per entry; it starts
     * empty, so a shipment parsed without this element still has a list.
     */
    @ElementList(entry = "code", name = "additionalServiceCodes", required = false)
    public ArrayList<String> additionalServiceCodes = new ArrayList<String>();

    @Element(required = false)
    public String weight;

    @Element(required = false)
    public String volume;

    @Element(required = false)
    public ShipmentDimensions dimensions;

    @Element(required = false)
    public String size;

    @Element(required = false)
    public ShipmentState state;

    @Element(required = false)
    public DeliveryEstimate deliveryEstimate;

    @Element(required = false)
    public String cashOnDelivery;

    @Element(required = false)
    public String cashOnDeliveryCurrency;

    @Element(required = false)
    public String lockerCode;

    @Element(required = false)
    public ShipmentPickupPoint pickupPoint;

    @Element(required = false)
    public Date lastPickupDate;

    @Element(required = false)
    public SimpleAddress deliveryAddress;

    /**
     * Serialized as an events element with one event child per entry; it starts empty so
     * getLatestEventTimestampOrZero can iterate it when no events were sent.
     */
    @ElementList(entry = "event", name = "events", required = false)
    public ArrayList<ShipmentEvent> events = new ArrayList<ShipmentEvent>();

    @Element(required = false)
    public boolean isExpressDelivered;

    @Element(required = false)
    public long expressDeliveryTimestamp;

    @Element(required = false)
    public Date addedToUserListTime;
    
    @Element(required = false)
    public String addedToUserListMethod;

    /**
     * Copies each non-null field of this shipment onto target and keeps target's value wherever
     * this one is null, so a partial update does not wipe known data. It throws a RuntimeException
     * when the two tracking codes differ, and trackingCode itself is never copied. Nested objects
     * and events are passed through b.b and then b.a before assignment. Both list fields get new
     * ArrayList instances instead of sharing this shipment's lists.
     */
    public void updateTo(Shipment target) {
        if (!this.trackingCode.equals(target.trackingCode)) {
            throw new RuntimeException("Attempted to update shipment '" + this.trackingCode + "' "
                    + "parameters to different shipment: '" + target.trackingCode + "'");
        }
        if (barcode != null)
            target.barcode = barcode;
        if (internationalTrackingCode != null)
            target.internationalTrackingCode = internationalTrackingCode;
        if (shortCode != null)
            target.shortCode = shortCode;
        if (sender != null)
            target.sender = sender;
        if (recipient != null)
            target.recipient = recipient;
        if (direction != null)
            target.direction = direction;
        if (sourceArea != null)
            target.sourceArea = b.a(b.b(sourceArea));
        if (targetArea != null)
            target.targetArea = b.a(b.b(targetArea));
        if (productCode != null)
            target.productCode = productCode;
        // An empty code list still replaces target's codes, unlike the events below.
        if (additionalServiceCodes != null)
            target.additionalServiceCodes = new ArrayList<String>(additionalServiceCodes);
        if (weight != null)
            target.weight = weight;
        if (volume != null)
            target.volume = volume;
        if (dimensions != null)
            target.dimensions = b.a(b.b(dimensions));
        if (size != null)
            target.size = size;
        if (state != null)
            target.state = b.a(b.b(state));
        if (lockerCode != null)
            target.lockerCode = lockerCode;
        if (cashOnDelivery != null)
            target.cashOnDelivery = cashOnDelivery;
        if (cashOnDeliveryCurrency != null)
            target.cashOnDeliveryCurrency = cashOnDeliveryCurrency;
        if (deliveryEstimate != null)
            target.deliveryEstimate = b.a(b.b(deliveryEstimate));
        if (pickupPoint != null)
            target.pickupPoint = b.a(b.b(pickupPoint));
        if (lastPickupDate != null)
            target.lastPickupDate = lastPickupDate;
        if (deliveryAddress != null)
            target.deliveryAddress = b.a(b.b(deliveryAddress));
        // Events are replaced only when this shipment has at least one, so an update without
        // events keeps target's history.
        if (events != null && !events.isEmpty()) {
            target.events = new ArrayList<ShipmentEvent>();
            for (ShipmentEvent event : events)
                target.events.add(b.a(b.b(event)));
        }
    }

    /**
     * Example: a latest event 95 days ago gives days 95, which is at least 90, so the result is
     * true; 89 days gives false. With no dated events and no added time the timestamp stays 0, and
     * the shipment is never expired.
     */
    public boolean isExpired() {
        long timestamp = getLatestEventTimestampOrZero();
        if (timestamp == 0 && addedToUserListTime != null)
            timestamp = addedToUserListTime.getTime();
        if (timestamp != 0) {
            final DateTime now = new DateTime();
            // Joda's Days.daysBetween counts only whole days, so 89 days and 23 hours still counts
            // as 89.
            int days = Days.daysBetween(new DateTime(timestamp), now).getDays();
            if (days >= EXPIRATION_DAYS)
                return true;
        }
        return false;
    }

    /**
     * Manually added shipments sort by the later of their newest event and their add time; all
     * others sort by newest event only. Example: an event at 1000 and a manual add at 5000 give
     * 5000, while the same times with AUTOMATIC give 1000.
     */
    public long getTimestampForListSort() {
        long timestampFromEvent = getLatestEventTimestampOrZero();
        if (addedToUserListTime != null && ADD_METHOD_MANUAL.equals(addedToUserListMethod)) {
            return Math.max(timestampFromEvent, addedToUserListTime.getTime());
        } else return timestampFromEvent;
    }

    /**
     * Events with a null dateTime are skipped. An empty list, or one with no dates, yields 0,
     * which isExpired and the list sort treat as having no event time.
     */
    public long getLatestEventTimestampOrZero() {
        long result = 0;
        for (ShipmentEvent event : events)
            if (event.dateTime != null)
                result = Math.max(result, event.dateTime.getTime());
        return result;
    }

    /**
     * @return Whether the shipment has no state or its phase is blank
     */
    public boolean isStateUnknown() {
        return state == null || StringUtils.isBlank(state.phase);
    }

    /**
     * @return Does current shipment state name match any of the given names
     */
    public boolean isStateAnyOf(String... states) {
        // A missing state or phase matches nothing, and so does a call with no state names.
        if (state == null || state.phase == null)
            return false;
        for (String checkedState : states)
            if (checkedState.equals(state.phase))
                return true;
        return false;
    }

    /**
     * Falls back to the app's shipment_state_unknown string when there is no state, no display
     * texts, or only a blank text for the language.
     */
    public String getStatusAsText(String language) {
        String text = null;
        if (state != null && state.displayTexts != null)
            text = DisplayTextUtils.getText(state.displayTexts, language);
        if (StringUtils.isBlank(text))
            return BelmenoApplication.getAppResources().getString(R.string.shipment_state_unknown);
        return text;
    }

    /**
     * Returns null when there is no amount. EUR is shown as the euro sign, and any other currency
     * code is appended as given, so SEK adds " SEK". A blank currency adds nothing.
     */
    public String getCashOnDeliveryAsText() {
        if (cashOnDelivery == null)
            return null;
        String result = b.c(cashOnDelivery);
        if (!StringUtils.isBlank(cashOnDeliveryCurrency)) {
            String currencySuffix = cashOnDeliveryCurrency;
            if (cashOnDeliveryCurrency.equals("EUR"))
                currencySuffix = "€";
            result = result + " " + currencySuffix;
        }
        return result;
    }

    public Date getDeliveryEstimateDate() {
        return deliveryEstimate != null ? deliveryEstimate.dateTime : null;
    }

    public String getDimensionsAsText() {
        if (dimensions == null)
            return null;
        return dimensions.getAsDisplayText();
    }

    public String getWeightAsText() {
        return weight == null ? null : b.c(weight) + " kg";
    }

    /**
     * Upper-cases the input after StringUtils.trimToEmpty, so codes typed in lower case normalize
     * to the same value.
     */
    public static String normalizeTrackingCode(String input) {
        return StringUtils.trimToEmpty(input).toUpperCase();
    }

    public enum Direction {
        RECEIVING, SENT, UNKNOWN
    }

    /**
     * Matches the raw direction string exactly; null, lower-case or any other value gives UNKNOWN.
     */
    public Direction getDirection() {
        if ("RECEIVING".equals(direction))
            return Direction.RECEIVING;
        if ("SENT".equals(direction))
            return Direction.SENT;
        return Direction.UNKNOWN;
    }

    public boolean isOtherPartyRecipient() {
        return getDirection() == Direction.SENT;
    }

    /**
     * Only SENT shipments name the recipient; RECEIVING and UNKNOWN both fall back to the sender.
     */
    public String getOtherPartyName() {
        return isOtherPartyRecipient() ? recipient : sender;
    }
}

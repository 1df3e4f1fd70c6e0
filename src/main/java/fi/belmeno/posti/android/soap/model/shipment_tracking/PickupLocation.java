/*
 * Describes a pickup point by its code, type, address parts, coordinates, availability and extra
 * info. It also records when the point was added to the user's previously used points. The address
 * parts can be joined into one display line, and a list of points can be sorted by that added
 * time, with a missing time read as zero.
 */
package fi.belmeno.posti.android.soap.model.shipment_tracking;

import android.support.v4.app.b;

import fi.belmeno.posti.android.util.StringUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Root(name = "pickupLocation")
@Default(required = false)
public class PickupLocation implements Serializable {

	/**
	 * These caps for previously used points and search results are not enforced anywhere in this
	 * class.
	 */
	public static final int MAX_PREVIOUSLY_USED_PICKUP_LOCATIONS = 5;
	public static final int MAX_PICKUP_LOCATION_SEARCH_RESULTS = 100;

	/**
	 * Default serial version UID.
	 */
	private static final long serialVersionUID = 1L;

	public String code;
	public String name;
	public String pupType;
	public String address;
	public String zipCode;
	public String city;
	public String countryCode;
	public MapCoordinates coordinates;

	public String availability;
	public String additionalInfo;

	/** When this one was added to the user's previously used pickup locations. */
	public Date addedToUserPreviousPickupLocationsTime;

	/**
	 * Joins the street address, zip code and city with spaces, such as a street, then "00100",
	 * then "Helsinki".
	 */
	public String getFormattedAddress() {
		return StringUtils.join(Arrays.asList(this.address, this.zipCode, this.city), " ");
	}

	/**
	 * Returns epoch milliseconds, or 0 when no time is set, so a point without a time compares as
	 * the earliest possible time.
	 */
	public long getAddedToUserPreviousPickupLocationsTimeMillisOrZero() {
		return addedToUserPreviousPickupLocationsTime == null ? 0 : addedToUserPreviousPickupLocationsTime.getTime();
	}

	@Override
	public String toString() {
		return "[code=" + code + ", name=" + name + ", pupType=" + pupType +
				", address=" + address + ", zipCode=" + zipCode + ", city=" + city + ", countryCode=" + countryCode +
				", availability=" + availability + ", additionalInfo=" + additionalInfo + "]";
	}

	/**
	 * Sorts "previously used pickup location" -type lists in descending time order.
	 *
	 * @param pickupLocations "previously used pickup location" -type list to sort
	 */
	public static void sortByAddedToPreviousPickupLocationsTimeDescending(final List<PickupLocation> pickupLocations) {
		// Sorts the caller's list in place; Collections.sort is stable, so entries with equal
		// times keep their relative order.
		Collections.sort(pickupLocations, new Comparator<PickupLocation>() {
			/**
			 * Compares {@code addedToUserPreviousPickupLocationsTimeMillisOrZero}.
			 */
			@Override
			public final int compare(final PickupLocation p1, final PickupLocation p2) {
				final long p1Time = p1.getAddedToUserPreviousPickupLocationsTimeMillisOrZero();
				final long p2Time = p2.getAddedToUserPreviousPickupLocationsTimeMillisOrZero();

				// The second location's time is passed first, which swaps the operands relative to
				// the comparator's own arguments.
				return b.a(p2Time, p1Time);
			}
		});
	}

}

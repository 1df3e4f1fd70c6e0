/*
 * Describes the parcel redirect setting returned by the service: whether it is on, the phone
 * number, the chosen pickup location, and an error code to compare against the constants here.
 */
package fi.belmeno.posti.android.soap.model.shipment_tracking;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(name = "parcelRedirectStatus")
@Namespace(reference = "http://belmeno.com/omaposti/schemas/service/v2")
public class ParcelRedirectStatus implements Serializable {

	/**
	 * These are the known errorCode values; since errorCode is a plain string, it can also hold
	 * other text.
	 */
	public static final String ERROR_UNKNOWN = "UNKNOWN_ERROR";
	public static final String ERROR_NOT_FOUND = "NOT_FOUND";
	public static final String ERROR_INVALID_PUP_CODE = "INVALID_PUP_CODE";
	public static final String ERROR_PHONE_NUMBER_ALREADY_IN_USE = "PHONE_NUMBER_ALREADY_IN_USE";

	/**
	 * Default serial version UID.
	 */
	private static final long serialVersionUID = 1L;

	public boolean active;

	public String phone;

	public PickupLocation pickupLocation;

	public String errorCode;

	/**
	 * True only when the redirect is active and a pickup location is set; an active status with no
	 * location gives false.
	 */
	public boolean isActiveAndPickupLocationSelected() {
		return this.active && this.pickupLocation != null;
	}

	@Override
	public String toString() {
		return "[active=" + this.active + ", phone=" + this.phone + ", pickupLocation=" + this.pickupLocation +
				", errorCode=" + this.errorCode + "]";
	}

}

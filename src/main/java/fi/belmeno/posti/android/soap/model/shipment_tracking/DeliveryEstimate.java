package fi.belmeno.posti.android.soap.model.shipment_tracking;

import java.io.Serializable;
import java.util.Date;

import org.simpleframework.xml.Default;

/**
 * All dates are optional and may be null when the response omits them.
 */
@Default(required = false)
public class DeliveryEstimate implements Serializable {

	/**
	 * Default serial version UID.
	 */
	private static final long serialVersionUID = 1L;

	/** The preliminary estimated time of delivery. */
	public Date dateTime;

	/** Lower bound of estimated time range of delivery. */
	public Date lowerBound;

	/** Upper bound of estimated time range of delivery. */
	public Date upperBound;

}

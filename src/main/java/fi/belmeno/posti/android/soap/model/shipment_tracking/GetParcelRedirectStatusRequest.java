/*
 * Sends an empty request element for the parcel redirect status, in the v2 service namespace.
 */
package fi.belmeno.posti.android.soap.model.shipment_tracking;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "getParcelRedirectStatusRequest")
@Namespace(reference = "http://belmeno.com/omaposti/schemas/service/v2")
public class GetParcelRedirectStatusRequest {
}

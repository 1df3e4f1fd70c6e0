/*
 * Sends an empty request element that asks for all shipments, in the v3 service namespace.
 */
package fi.belmeno.posti.android.soap.model.shipment_tracking;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "getAllShipmentsRequest")
@Namespace(reference = "http://belmeno.com/omaposti/schemas/service/v3")
public class GetAllShipmentsRequest {
}

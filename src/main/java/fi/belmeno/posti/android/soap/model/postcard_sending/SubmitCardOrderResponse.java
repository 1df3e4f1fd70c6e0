/*
 * Maps the reply to a card order submission onto an order id, a payment URL and a preview URL.
 * Each is optional, so a missing element leaves its field null.
 */
package fi.belmeno.posti.android.soap.model.postcard_sending;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "submitCardOrderResponse")
@Namespace(reference = "http://belmeno.com/omaposti/schemas/service/card")
public class SubmitCardOrderResponse {

	@Element(name = "OrderId", required = false)
	public String orderId;

	@Element(name = "PaymentUrl", required = false)
	public String paymentUrl;

	@Element(name = "PreviewUrl", required = false)
	public String previewUrl;

}

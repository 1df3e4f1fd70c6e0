/*
 * Forms the root of a SOAP reply: the Envelope element, whose required Body child binds into a
 * SoapBody, so a reply without a Body fails to deserialize.
 */
package fi.belmeno.posti.android.soap.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Envelope")
public class SoapEnvelope {

    @Element(name = "Body")
    public SoapBody body;

}

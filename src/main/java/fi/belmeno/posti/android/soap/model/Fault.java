/*
 * Holds a SOAP Fault element in the envelope namespace with faultcode, faultstring, faultactor and
 * detail children. Each child is optional, so a partial fault still parses. toString joins all
 * four values, and detail is printed in FaultDetail's own parenthesised list form.
 */
package fi.belmeno.posti.android.soap.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "Fault")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/")
public class Fault {

    @Element(name = "faultcode", required = false)
    public String faultcode;

    @Element(name = "faultstring", required = false)
    public String faultstring;

    @Element(name = "faultactor", required = false)
    public String faultactor;

    @Element(name = "detail", required = false)
    public FaultDetail detail;

    @Override
    public String toString() {
        return "failtcode=" + faultcode + //
                ", faultstring=" + faultstring + //
                ", faultactor=" + faultactor + //
                ", detail=" + detail;
    }

}

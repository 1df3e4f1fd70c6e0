/*
 * XML model for a delete reply that exposes the optional error string from its required header.
 */
package fi.belmeno.posti.android.soap.model.netposti;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class DeleteMessagesResponse {
    @Element(name = "Header")
    public ResponseHeaderType header;

    public String getErrorMessage() {
        return header.errorString;
    }
}

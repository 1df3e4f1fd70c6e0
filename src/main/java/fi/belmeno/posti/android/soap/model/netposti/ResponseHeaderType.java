/*
 * Reply header with a required language and an optional error string.
 */
package fi.belmeno.posti.android.soap.model.netposti;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class ResponseHeaderType {
    @Element(name = "Language")
    public String language;

    @Element(name = "ErrorString", required = false)
    public String errorString;
}

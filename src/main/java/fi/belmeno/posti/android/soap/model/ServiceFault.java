/*
 * Reads one service-specific fault from the service's own namespace: a status text, an integer
 * error code and a description, all optional. errorCode is an Integer, so a missing element stays
 * null and toString prints "errorCode=null".
 */
package fi.belmeno.posti.android.soap.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root
@Namespace(reference = "http://belmeno.com/omaposti/schemas/service")
public class ServiceFault {
    @Element(name = "errorStatus", required = false)
    public String errorStatus;

    @Element(name = "errorCode", required = false)
    public Integer errorCode;

    @Element(name = "errorDescription", required = false)
    public String errorDescription;

    @Override
    public String toString() {
        return "errorStatus=" + errorStatus + ", errorCode=" + errorCode + ", errorDescription=" + errorDescription;
    }

}

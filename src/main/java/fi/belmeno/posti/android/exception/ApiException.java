package fi.belmeno.posti.android.exception;

import fi.belmeno.posti.android.soap.model.Fault;
import fi.belmeno.posti.android.soap.model.ServiceFault;

/** The service answered a request with a SOAP fault. */
public class ApiException extends RuntimeException {
    public final Fault fault;

    public ApiException(Fault fault) {
        // String.valueOf turns a null fault into "null" instead of throwing.
        super(String.valueOf(fault));
        this.fault = fault;
    }

    /** The service's own description of the first error, else the fault string. */
    public String getDescription() {
        // Only the first service fault is looked at. The fault string is used when there is no
        // detail, no service fault, or no description.
        if (fault.detail != null && !fault.detail.serviceFaults.isEmpty()) {
            ServiceFault first = fault.detail.serviceFaults.get(0);
            if (first.errorDescription != null) {
                return first.errorDescription;
            }
        }
        return fault.faultstring;
    }

    /** The service's error status of the first error (e.g. INVALID_PUP_CODE), or null. */
    public String getErrorCode() {
        return fault.detail != null && !fault.detail.serviceFaults.isEmpty() ? fault.detail.serviceFaults.get(0).errorStatus : null;
    }
}

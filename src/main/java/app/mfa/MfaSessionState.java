/*
 * Holds MFA session state: a per-instance identification state that starts UNIDENTIFIED and an
 * elapsed-realtime clock source. It also holds static fields, shared by all instances, for the
 * identification time, the phase, the last message and pending requests.
 */
package app.mfa;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

public final class MfaSessionState {
    public static Long identifiedAt;
    public static IdentificationPhase status = IdentificationPhase.IDLE;
    public static String lastMessage = "";
    public static List pendingRequests = new ArrayList();
    public final Function0 elapsedRealtimeSource;
    public IdentificationState identificationState = IdentificationState.UNIDENTIFIED;

    public MfaSessionState() {
        ElapsedRealtimeFunction elapsedRealtimeFunction = ElapsedRealtimeFunction.instance;
        this.elapsedRealtimeSource = elapsedRealtimeFunction;
    }
}

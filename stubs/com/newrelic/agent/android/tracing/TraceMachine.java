// Stand-in for New Relic's agent TraceMachine (not served by Maven Central): method traces are not recorded here.
package com.newrelic.agent.android.tracing;

import java.util.ArrayList;

public final class TraceMachine {
    public static void enterMethod(Trace trace, String name, ArrayList<String> annotations) {
    }

    public static void exitMethod() {
    }

    public static void startTracing(String name) {
    }
}

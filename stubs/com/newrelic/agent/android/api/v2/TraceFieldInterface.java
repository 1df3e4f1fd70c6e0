// Stand-in for New Relic's agent interface (not served by Maven Central): the agent sets a trace on instrumented classes; no effect here.
package com.newrelic.agent.android.api.v2;

import com.newrelic.agent.android.tracing.Trace;

public interface TraceFieldInterface {
    void _nr_setTrace(Trace trace);
}

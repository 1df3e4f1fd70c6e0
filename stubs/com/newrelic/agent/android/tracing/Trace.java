// Stand-in for New Relic's agent trace (not served by Maven Central); holds nothing here.
package com.newrelic.agent.android.tracing;

public class Trace {
}

// Stand-in for New Relic's agent annotation (not served by Maven Central): marks a class the agent rewrites; no effect here.
package com.newrelic.agent.android.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Instrumented {
}

package reporting

/** Marks a screen whose failures go to the crash reporter (the web screens). */
interface CrashReporter

package app.checkout;

/** Gap: the type of LocalizedStrings.source, which nothing reads or sets; no members are called. */
public interface StringSource {
}

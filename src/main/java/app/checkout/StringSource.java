package app.checkout;

/** The type of LocalizedStrings.source, which nothing reads or sets; no members are called. */
public interface StringSource {
}

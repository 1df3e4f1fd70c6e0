// Stand-in for AltBeacon's Identifier (org.altbeacon:android-beacon-library, not served).
package org.altbeacon.beacon;

/** One identifier of a beacon (a UUID, major or minor), kept as its text. */
public class Identifier {
    private final String value;

    private Identifier(String value) {
        this.value = value;
    }

    /**
     * Accepts any text; the library rejects malformed identifiers.
     */
    public static Identifier parse(String value) {
        return new Identifier(value.trim().toLowerCase(java.util.Locale.ROOT));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Identifier && ((Identifier) other).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}

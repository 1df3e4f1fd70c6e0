// Stand-in for AltBeacon's Region (org.altbeacon:android-beacon-library, not served).
package org.altbeacon.beacon;

/** Beacons matching up to three identifiers (null matches any), under a unique name. */
public class Region {
    /**
     * No equals by unique id here, unlike the library's Region.
     */
    private final String uniqueId;
    private final Identifier id1;
    private final Identifier id2;
    private final Identifier id3;

    public Region(String uniqueId, Identifier id1, Identifier id2, Identifier id3) {
        this.uniqueId = uniqueId;
        this.id1 = id1;
        this.id2 = id2;
        this.id3 = id3;
    }

    boolean matches(Identifier uuid, Identifier major, Identifier minor) {
        return (id1 == null || id1.equals(uuid)) && (id2 == null || id2.equals(major)) && (id3 == null || id3.equals(minor));
    }

    public String getUniqueId() {
        return uniqueId;
    }
}

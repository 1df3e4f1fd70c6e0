package fi.belmeno.posti.android.item_tracking;

/** A point to show on a map. */
public class MapPoint {
    public double latitude;
    public double longitude;
}

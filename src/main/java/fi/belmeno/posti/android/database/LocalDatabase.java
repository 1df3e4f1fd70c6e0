package fi.belmeno.posti.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.errors.NoSessionException;
import fi.belmeno.posti.android.soap.model.shipment_tracking.PickupLocation;
import fi.belmeno.posti.android.soap.model.shipment_tracking.Shipment;
import fi.belmeno.posti.android.util.xml.XmlSerializer;

import java.util.ArrayList;

/**
 * The app's own storage on the device: named values, and per user the shipments of the tracking
 * list and the previously used pickup locations (read into memory; refresh() reads them again).
 */
public class LocalDatabase extends SQLiteOpenHelper {
    private ArrayList<PickupLocation> previousPickupLocations;
    /** The user whose list previousPickupLocations holds. */
    private String previousPickupLocationsUser;

    public LocalDatabase(Context context) {
        // The file is belmeno.db with schema version 1.
        super(context, "belmeno.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE value (key TEXT PRIMARY KEY, value TEXT)");
        db.execSQL("CREATE TABLE user (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE)");
        // Each user has at most one row per pickup location code, and the location is stored as
        // XML.
        db.execSQL("CREATE TABLE previous_pickup_location (user_id INTEGER, code TEXT, xml TEXT, PRIMARY KEY (user_id, code))");
        // Each user has at most one row per tracking code.
        db.execSQL("CREATE TABLE shipment (user_id INTEGER, code TEXT, data BLOB, PRIMARY KEY (user_id, code))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The stored value, or null. */
    public String getValue(String key) {
        Cursor c = getReadableDatabase().rawQuery("SELECT value FROM value WHERE key = ?", new String[] { key });
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    public void setValue(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        // replace overwrites an existing row with the same key.
        getWritableDatabase().replace("value", null, values);
    }

    /** The row id of the signed-in user; NoSessionException when no one is signed in. */
    public synchronized long getUserId() {
        if (!BelmenoApplication.getUserState().isLoggedIn()) {
            throw new NoSessionException("No user signed in");
        }
        String name = BelmenoApplication.getUserState().getUsername();
        ContentValues values = new ContentValues();
        values.put("name", name);
        // With the unique name, the first call creates the user's row and later calls are ignored,
        // so a name keeps its id.
        getWritableDatabase().insertWithOnConflict("user", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        Cursor c = getReadableDatabase().rawQuery("SELECT id FROM user WHERE name = ?", new String[] { name });
        try {
            // The insert above guarantees a row for this name.
            c.moveToFirst();
            return c.getLong(0);
        } finally {
            c.close();
        }
    }

    /** The signed-in user's previously used pickup locations (none when signed out). */
    public synchronized ArrayList<PickupLocation> getPreviousPickupLocations() {
        String user = BelmenoApplication.getUserState().getUsername();
        if (previousPickupLocations == null || !android.support.v4.app.b.a((Object) user, (Object) previousPickupLocationsUser)) {
            previousPickupLocations = new ArrayList<PickupLocation>();
            // The user is recorded even when signed out, so a null user gets an empty list.
            previousPickupLocationsUser = user;
            if (BelmenoApplication.getUserState().isLoggedIn()) {
                Cursor c = getReadableDatabase().rawQuery("SELECT xml FROM previous_pickup_location WHERE user_id = ?",
                        new String[] { String.valueOf(getUserId()) });
                while (c.moveToNext()) {
                    previousPickupLocations.add(XmlSerializer.deserialize(PickupLocation.class, c.getString(0)));
                }
                c.close();
            }
        }
        // This returns a copy, so callers can change their list without touching the cache.
        return new ArrayList<PickupLocation>(previousPickupLocations);
    }

    /** Reads the stored lists again on their next use. */
    public synchronized void refresh() {
        // Only the pickup locations are cached; shipments are read from the database each time.
        previousPickupLocations = null;
    }

    /** The signed-in user's tracked shipments. */
    public ArrayList<Shipment> getShipments() {
        ArrayList<Shipment> shipments = new ArrayList<Shipment>();
        // getUserId throws NoSessionException when no one is signed in.
        Cursor c = getReadableDatabase().rawQuery("SELECT data FROM shipment WHERE user_id = ?",
                new String[] { String.valueOf(getUserId()) });
        while (c.moveToNext()) {
            shipments.add(android.support.v4.app.b.<Shipment>a(c.getBlob(0)));
        }
        c.close();
        return shipments;
    }

    /** Stores the shipment in the signed-in user's list, over an earlier copy with its code. */
    public void saveShipment(Shipment shipment) {
        ContentValues values = new ContentValues();
        values.put("user_id", getUserId());
        values.put("code", shipment.trackingCode);
        values.put("data", android.support.v4.app.b.b(shipment));
        // Saving the same tracking code again for the same user replaces the earlier copy.
        getWritableDatabase().replace("shipment", null, values);
    }
}

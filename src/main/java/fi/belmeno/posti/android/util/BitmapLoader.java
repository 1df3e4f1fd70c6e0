/*
 * Loads a picture from a web address into a bitmap, and turns a bitmap by a number of degrees.
 */
package fi.belmeno.posti.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Loads pictures from the web and turns them. */
public final class BitmapLoader {
    private BitmapLoader() {
    }

    /** The picture at the address, or null when it can't be loaded. */
    public static Bitmap loadBitmap(String url) {
        if (url == null) {
            return null;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                InputStream in = connection.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                return bitmap;
            } finally {
                // The connection is closed whether the read succeeds or fails.
                connection.disconnect();
            }
        } catch (Exception e) {
            // Any failure, such as a malformed address or a network error, is logged and gives
            // null.
            Log.w("BitmapLoader", "Cannot load " + url, e);
            return null;
        }
    }

    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // createBitmap sizes the result to fit the turned picture, so a 100x50 bitmap turned 90
        // degrees becomes 50x100, and true smooths the turned pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}

/*
 * Renders a drawable resource at a given size by stretching it over a new ARGB bitmap.
 */
package fi.belmeno.posti.android.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import fi.belmeno.posti.android.BelmenoApplication;

/** Draws a drawable resource into a bitmap of the given size. */
public final class BitmapScaler {
    private BitmapScaler() {
    }

    public static Bitmap decodeResource(int resId, int width, int height) {
        Drawable drawable = BelmenoApplication.getAppResources().getDrawable(resId);
        // Sizes below 1 become 1 because createBitmap refuses zero or negative sizes, so a width
        // of 0 gives a bitmap 1 pixel wide.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}

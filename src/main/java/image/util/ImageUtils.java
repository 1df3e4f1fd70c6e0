/*
 * Provides small helpers for null-safe equality, hash combining, copying a set's non-null values
 * into a list, checking dimensions and sizing Bitmap memory, plus shared character arrays.
 */
package image.util;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Set;

public abstract class ImageUtils {
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
    public static final char[] SCRATCH_CHARS = new char[64];

    public static boolean objectsEqual(Object obj1, Object obj2) {
        return obj1 == null ? obj2 == null : obj1.equals(obj2);
    }

    /**
     * Computes width × height × bytes per pixel, treating a null config as ARGB_8888. For example,
     * 100×50 in RGB_565 gives 5000 × 2 = 10000. All arithmetic is int, so it wraps for totals
     * beyond Integer.MAX_VALUE.
     */
    public static int getBitmapByteSize(int width, int height, Bitmap.Config config) {
        int i = width * height;
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        int k;
        switch (config) {
            case ALPHA_8:
                k = 1;
                break;
            case RGB_565:
            case ARGB_4444:
                k = 2;
                break;
            case RGBA_F16:
                k = 8;
                break;
            case ARGB_8888:
            case RGBA_1010102:
            case HARDWARE:
            // HARDWARE and any config not named above count as 4 bytes per pixel.
            default:
                k = 4;
                break;
        }
        return i * k;
    }

    /**
     * Rejects a recycled Bitmap first, then asks for its allocation byte count. If that call
     * throws NullPointerException, it falls back to height × row bytes.
     */
    public static int getAllocationSize(Bitmap b) {
        int bitmapSize;
        if (b.isRecycled()) {
            throw new IllegalStateException("Cannot obtain size for recycled Bitmap: " + b + "[" + b.getWidth() + "x" + b.getHeight() + "] " + b.getConfig());
        }
        try {
            return b.getAllocationByteCount();
        } catch (NullPointerException e) {
            bitmapSize = b.getHeight() * b.getRowBytes();
        }
        return bitmapSize;
    }

    public static <T> ArrayList<T> copyNonNull(Set<T> set) {
        ArrayList<T> values = new ArrayList<>(set.size());
        for (T t : set) {
            if (t != null) {
                values.add(t);
            }
        }
        return values;
    }

    public static int combineHashes(int first, int second) {
        // Makes second the higher-order part: combineHashes(3, 2) = 2 × 31 + 3 = 65.
        return (second * 31) + first;
    }

    public static int combineWithObject(int hashCode, Object obj) {
        // A null object contributes 0. The running hash is the multiplied side, so hashCode 2 with
        // an object hashing to 3 gives 65.
        return combineHashes(obj == null ? 0 : obj.hashCode(), hashCode);
    }

    public static boolean areValidDimensions(int width, int height) {
        // Accepts Integer.MIN_VALUE as well as positive values in each dimension; zero and other
        // negatives fail.
        return (width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE);
    }
}

/*
 * Describes one kind of pooled primitive array, chosen by an int type code: code 0 means byte
 * arrays and every other code means int arrays. Each method switches on that same code, so size,
 * tag, length and allocation agree.
 */
package bitmappool;

public final class ArrayPoolStrategy {

    public final int arrayType;

    public ArrayPoolStrategy(int type) {
        this.arrayType = type;
    }

    /**
     * Bytes per element come from the bit width divided by 8: Byte.SIZE 8 gives 1 and Integer.SIZE
     * 32 gives 4.
     */
    public final int getElementSizeBytes() {
        switch (arrayType) {
            case 0: {
                return Byte.SIZE / 8;
            }
            default: {
                return Integer.SIZE / 8;
            }
        }
    }

    public final String getTag() {
        switch (arrayType) {
            case 0: {
                return "ByteArrayPool";
            }
            default: {
                return "IntegerArrayPool";
            }
        }
    }

    /**
     * The argument must be an array of the matching kind, or the cast throws ClassCastException.
     */
    public final int getElementCount(Object array) {
        switch (arrayType) {
            case 0: {
                return ((byte[]) array).length;
            }
            default: {
                return ((int[]) array).length;
            }
        }
    }

    public final Object newArray(int length) {
        switch (arrayType) {
            case 0: {
                return new byte[length];
            }
            default: {
                return new int[length];
            }
        }
    }
}

/*
 * Holds a shared static array of thirteen attribute ids; the class is abstract and declares
 * nothing else.
 */
package theme;

public abstract class ThemeAttributes {

    /**
     * Final fixes only the reference, so the array's elements can still be changed.
     */
    public static final int[] attributeIds = new int[]{
        16843071,
        16843072,
        2130968742,
        2130968743,
        2130968744,
        2130968746,
        2130968747,
        2130968748,
        2130968912,
        2130968913,
        2130968915,
        2130968916,
        2130968918
    };
}

/*
 * Holds three fixed attribute id arrays for the default, selected and disabled states; each pair
 * shares its first and last id.
 */
package paymentbutton;

// Attribute id arrays used when reading styled attributes.
public abstract class StyleAttrs {

  public static final int[] defaultAttrs = new int[]{
      2130968969,
      2130968970,
      2130969935
  };

  public static final int[] selectedAttrs = new int[]{
      2130968969,
      2130969212,
      2130969935
  };

  public static final int[] disabledAttrs = new int[]{
      2130968969,
      2130969218,
      2130969935
  };
}

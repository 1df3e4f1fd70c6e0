/*
 * Holds two public constant arrays of attribute ids, one for style and one for layout.
 */
package app.session;

public abstract class AttrIds {


   /**
    * Seven ids, in ascending order.
    */
   public static final int[] styleAttrIds = {
         2130969048,
         2130969158,
         2130969210,
         2130969254,
         2130969256,
         2130969434,
         2130969936};

    /**
     * Thirteen ids, also in ascending order.
     */
    public static final int[] layoutAttrIds = {
        2130968643,
        2130968975,
        2130968976,
        2130968977,
        2130968988,
        2130969178,
        2130969182,
        2130969184,
        2130969194,
        2130969844,
        2130969876,
        2130969879,
        2130969888
   };
}

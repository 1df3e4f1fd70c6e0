/*
 * Two shared, field-less results; with Object's equals, each matches only itself.
 */
package app.wallet;

public final class PlaceholderState extends WalletResult {
    public static final PlaceholderState LOADING = new PlaceholderState();
    public static final PlaceholderState INITIAL = new PlaceholderState();
}

/*
 * Wallet failure kinds; payload is one mutable value per constant, shared app-wide.
 */
package app.wallet;

public enum WalletError {
    INVALID_WALLET_URL,
    WALLET_APP_NOT_FOUND,
    NETWORK_ERROR;

    public Object payload;
}

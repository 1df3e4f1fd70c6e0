package app.wallet;

/** Outcome of loading a wallet web page: WalletSuccess (the wallet's redirect) or NetworkErrorFailure. */
public abstract class CrashReporter {
}

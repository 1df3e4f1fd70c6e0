package callback;

import app.wallet.CrashReporter;

/** Gets what happened while a wallet web page loaded. */
public interface WalletResultListener {
    void onResult(CrashReporter result);
}

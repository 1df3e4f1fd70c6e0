/*
 * Provides either a DownloadRepository built from a FileService and an OkHttpClient (index 0) or a
 * TokenStore over the SecureStore (any other value). Building the TokenStore also migrates a token
 * from plain SharedPreferences into the secure store, and from there into the TokenStore. This
 * branch therefore writes to both stores when a token is present, and once a token has been moved,
 * later runs find nothing to move.
 */
package app.di;

import android.content.SharedPreferences;

import app.auth.DownloadRepository;

import app.files.FileService;

import app.prefs.BundleStorage;

import storage.SecureStore;
import app.session.TokenStore;

import J5.Logger;


import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;

public final class TokenProvidersFactory implements Provider {
    /**
     * Used only for the null check from getClass().
     */
    public final app.handler.MultiHandler module;
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final int providerIndex;

    public TokenProvidersFactory(app.handler.MultiHandler module, Provider firstProvider, Provider secondProvider, int providerIndex) {
        this.providerIndex = providerIndex;
        this.module = module;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public Object get() {
        switch (providerIndex) {
            case 0:
                FileService fileService = (FileService) this.firstProvider.get();
                OkHttpClient okHttpClient = (OkHttpClient) this.secondProvider.get();
                this.module.getClass();
                Intrinsics.checkNotNullParameter(fileService, "fileService");
                Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
                return new DownloadRepository(fileService, okHttpClient);
            default:
                SecureStore secureStore = (SecureStore) this.firstProvider.get();
                BundleStorage bundleStorage = (BundleStorage) this.secondProvider.get();
                this.module.getClass();
                Intrinsics.checkNotNullParameter(secureStore, "store");
                Intrinsics.checkNotNullParameter(bundleStorage, "preferenceHelper");
                TokenStore tokenStore = new TokenStore(secureStore);
                SharedPreferences sharedPreferences = bundleStorage.prefs;
                // Moves a token kept in plain preferences into the secure store
                String string = sharedPreferences.getString("PREF_KEY_USER_TOKEN", "");
                // getString returns the empty default when the key is absent; an empty value is
                // turned into null, so both cases skip the migration.
                if (string != null) {
                    if (string.length() <= 0) {
                        string = null;
                    }
                    if (string != null) {
                        sharedPreferences.getLong("PREF_KEY_TOKEN_REFRESH_TIMESTAMP", 0);
                        Logger.e();
                        // The refresh timestamp defaults to 0 when absent and is stored as a
                        // decimal string, so a stored 42 becomes "42".
                        long timestamp = sharedPreferences.getLong("PREF_KEY_TOKEN_REFRESH_TIMESTAMP", 0);
                        secureStore.putString("single_token_store_token", string);
                        secureStore.putString("single_token_store_timestamp", String.valueOf(timestamp));
                        Logger.e();
                        // Both keys are removed only after the secure-store writes. apply()
                        // updates memory at once and writes to disk in the background, so if the
                        // process stops before the removal, the next run migrates again from the
                        // same values.
                        sharedPreferences.edit().remove("PREF_KEY_TOKEN_REFRESH_TIMESTAMP").remove("PREF_KEY_USER_TOKEN").apply();
                        Logger.e();
                    }
                }
                // Hands a single stored token over to the token store and clears it
                if (secureStore.getString("single_token_store_token").length() > 0) {
                    Logger.e();
                    // Only the first argument carries data; the next two are empty strings and the
                    // last is null.
                    tokenStore.saveTokens(secureStore.getString("single_token_store_token"), "", "", null);
                    Logger.e();
                    // Emptying the token and setting the timestamp to "0" leaves the single-token
                    // slot empty, so later calls skip this block.
                    secureStore.putString("single_token_store_token", "");
                    secureStore.putString("single_token_store_timestamp", String.valueOf(0));
                    Logger.e();
                }
                return tokenStore;
        }
    }
}

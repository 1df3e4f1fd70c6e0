/*
 * Helpers for app links, plus a shared RxJava error consumer. appendUtmParams tags a URL with
 * three fixed utm query parameters. parseSafeUrl turns an https URL into a HybridAppNotification
 * and falls back to a fixed inbox URL for anything else. INSTANCE is passed as an onError consumer
 * and logs each error it receives.
 */
package com.jalviza.arrow.util;

import kotlin.jvm.internal.Intrinsics;

import J5.Logger;

import android.net.Uri;
import android.util.Log;
import android.webkit.URLUtil;

import app.bridge.payload.AppDeepLinkPayload;
import app.bridge.payload.NotificationPayload;

import io.reactivex.rxjava3.functions.Consumer;


public final class UtmLinkHandler implements Consumer {
    public static final UtmLinkHandler INSTANCE = new UtmLinkHandler();

    public static String appendUtmParams(String urlString) {
        Intrinsics.checkNotNullParameter(urlString, "urlString");
        String result = null;
        Uri uriOrNull = Uri.parse(urlString);
        if (uriOrNull != null) {
            Uri.Builder builder = uriOrNull.buildUpon();
            // Parameters are appended after any existing query, so a URL that already has
            // utm_source ends up with two of them.
            builder.appendQueryParameter("utm_source", "new_parcel_app_android");
            builder.appendQueryParameter("utm_medium", "app");
            builder.appendQueryParameter("utm_campaign", "app_link");
            Uri uri = builder.build();
            result = uri.toString();
        }
        // An empty string replaces a null result, so callers never receive null.
        return result == null ? "" : result;
    }

    @Override
    public final void accept(Object it) {
        // The argument is cast to Throwable, so anything else passed in fails with a
        // ClassCastException.
        Intrinsics.checkNotNullParameter((Throwable) it, "it");
        Logger.e();
        Log.e("UtmLinkHandler", "Stream error", (Throwable) it);
    }

    public static HybridAppNotification parseSafeUrl(String url) {
        HybridAppNotification hybridAppNotification = null;
        // Only https URLs pass; http and other schemes are logged as errors and replaced by the
        // inbox fallback below.
        if (URLUtil.isHttpsUrl(url)) {
            hybridAppNotification = new HybridAppNotification(new AppDeepLinkPayload(url), new NotificationPayload(null));
        } else {
            CommonUtilsKt.logError("processNotificationPayload", new IllegalArgumentException("url was not in https format"));
        }
        return hybridAppNotification == null ? new HybridAppNotification(new AppDeepLinkPayload("https://cdn.parcelservice.example/inbox"), new NotificationPayload(null)) : hybridAppNotification;
    }
}

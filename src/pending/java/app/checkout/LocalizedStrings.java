package app.checkout;

import wrappers.LambdaWrapper;

import android.content.Context;

import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import lambdas.Function0;
import internal.Intrinsics;
import gson.Gson;
import gson.GsonBuilder;
import platform.AppProvider;
import tokens.TypeTokenFactory;
import state.BooleanSetting;
import tuples.Pair;
import collections.ListUtils;
import collections.MapUtils;
import collections.CollectionUtils;
import logging.LogHolder;
import logs.Logger;
import contexts.ContextUtils;
import analytics.Analytics;
import remoteconfig.RemoteConfig;
import remoteconfig.RemoteConfigProvider;
import com.jalviza.arrow.util.CommonUtilsKt;
import com.jalviza.arrow.util.NonNullLiveData;

public final class LocalizedStrings {
    public static volatile LocalizedStrings instance;
    public static StringSource source;
    public static final BooleanSetting readyState;
    // Maps resource ids to remote config keys
    public static final Map<Integer, String> resourceIdMap;
    public static final List<String> imageKeys;
    public final RemoteConfig remoteConfig;
    public final NonNullLiveData languageStore;
    public final Gson gson;

    static {
        readyState = new BooleanSetting(Boolean.FALSE);
        resourceIdMap = MapUtils.mapOf(new Pair[]{
                new Pair(2131951840, "loginPage1Title"),
                new Pair(2131951848, "loginPage1Subtitle"),
                new Pair(2131952033, "loginPage2Title"),
                new Pair(2131952031, "loginPage3Title"),
                new Pair(null, "loginPage3Subtitle"),
                new Pair(2131952032, "loginPage4Title"),
                new Pair(2131231077, "hybridOnboardingCookiePageImageUrl"),
                new Pair(2131231078, "hybridOnboardingCookiePageImageBackgroundUrl"),
                new Pair(2131231092, "hybridOnboardingImageUrl"),
                new Pair(2131231093, "hybridOnboardingImageBackgroundUrl"),
                new Pair(2131952034, "hybridOnboardingTitle"),
                new Pair(2131952011, "hybridOnboardingBody"),
                new Pair(2131952026, "loginPageLoginButtonTitle"),
                new Pair(2131952020, "loginPageCreateUsernameButtonTitle"),
                new Pair(2131952192, "loginPageLinksToServicesButtonTitle"),
                new Pair(2131952054, "invoiceDetailDelayInfoDescription"),
                new Pair(2131951680, "collectorFlowTitle"),
                new Pair(2131951692, "collectorPage2Title"),
                new Pair(2131951684, "collectorPage2Description"),
                new Pair(2131951820, "collectorInReviewDescription"),
                new Pair(2131952186, "servicesCustomsFeeTitle"),
                new Pair(2131952187, "servicesCustomsFeeSubtitle")
        });
        imageKeys = ListUtils.toList(new String[]{"hybridOnboardingCookiePageImageUrl", "hybridOnboardingCookiePageImageBackgroundUrl", "hybridOnboardingImageUrl", "hybridOnboardingImageBackgroundUrl"});
    }

    public LocalizedStrings() {
        RemoteConfig remoteConfig = ((RemoteConfigProvider) AppProvider.getInstance().get(RemoteConfigProvider.class)).getRemoteConfig("firebase");
        Intrinsics.checkNotNullExpressionValue(remoteConfig, "getInstance(...)");
        this.remoteConfig = remoteConfig;
        // The language starts empty, so until it is set, lookups take the first available
        // translation.
        this.languageStore = new NonNullLiveData("");
        this.gson = CommonUtilsKt.buildGson(new GsonBuilder());
    }

    public static String getLocalizedString(LocalizedStrings localizedStrings, String key) {
        return localizedStrings.parseLocalized(key, (String) localizedStrings.languageStore.getValue(), new LambdaWrapper(21, localizedStrings, key));
    }

    /**
     * Remote values are JSON objects keyed by language. Returns the requested language, otherwise
     * the first entry, otherwise "".
     */
    public final String parseLocalized(String key, String lang, Function0<String> defaultProvider) {
        Intrinsics.checkNotNullParameter(lang, "lang");
        Intrinsics.checkNotNullParameter(defaultProvider, "defaultProvider");
        String result;
        try {
            Gson gson = this.gson;
            String json = this.remoteConfig.getString(key);
            Type type = new TypeLiteral().runtimeType;
            Object parsed;
            // The declared type is already Gson, so only the instrumented branch can run.
            if (!(gson instanceof Gson)) {
                TypeTokenFactory typeToken = new TypeTokenFactory(type);
                parsed = gson.fromJson(new StringReader(json), typeToken);
            } else {
                parsed = GsonInstrumentation.fromJson(gson, json, type);
            }
            // If the value does not parse as an object, the exception is caught and the fallback
            // is used. A null map from empty JSON ends the same way.
            Map map = (Map) parsed;
            result = (String) map.get(lang);
            if (result == null) {
                result = (String) CollectionUtils.firstOrNull(map.values());
                if (result == null) {
                    result = "";
                }
            }
        } catch (Exception e) {
            // Any parse or lookup failure uses the caller's fallback instead of propagating.
            result = defaultProvider.invoke();
        }
        return result;
    }

    public final String getStringById(int resourceId, String lang, Function0<String> defaultProvider) {
        Intrinsics.checkNotNullParameter(lang, "lang");
        Intrinsics.checkNotNullParameter(defaultProvider, "defaultProvider");
        String key = resourceIdMap.get(Integer.valueOf(resourceId));
        // parseLocalized never returns null, so the fallback here only covers unmapped ids.
        String value = key != null ? parseLocalized(key, lang, defaultProvider) : null;
        return value == null ? defaultProvider.invoke() : value;
    }

    public final void setLanguage(Context context, String lang) {
        Intrinsics.checkNotNullParameter(context, "context");
        NonNullLiveData nonNullLiveData = this.languageStore;
        // Defaults are reloaded only when the language actually changes. Setting the same language
        // just reports analytics.
        if (!Intrinsics.areEqual(nonNullLiveData.getValue(), lang)) {
            Logger logger = LogHolder.logger;
            nonNullLiveData.getValue().toString();
            logger.logDebug(new Object[0]);
            nonNullLiveData.setValue(lang);
            // Remote config defaults are replaced with every stored preference from the context.
            this.remoteConfig.setDefaults(ContextUtils.getAllPreferences(context));
        } else {
            new Analytics().report();
        }
    }
}

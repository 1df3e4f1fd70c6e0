/*
 * Serves UI text from remote config, where each key holds a JSON object mapping language codes to
 * text. A lazily created shared instance keeps the current language in a live-data store, and init
 * sets that language and then flips the static ready flag. Lookups by key or by resource id parse
 * the JSON and pick the requested language. A caller-supplied default is used when parsing fails.
 */
package app.checkout;


import android.content.Context;

import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import J5.Logger;
import androidx.preference.PreferenceManager;
import app.analytics.Analytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.jalviza.arrow.R;
import com.jalviza.arrow.util.SchedulerProvider;
import com.jalviza.arrow.util.CommonUtilsKt;
import com.jalviza.arrow.util.NonNullLiveData;

public final class LocalizedStrings {
    /**
     * Volatile so that the double-checked locking in getInstance hands a fully constructed object
     * to threads that skip the lock.
     */
    public static volatile LocalizedStrings instance;
    public static StringSource source;
    /**
     * Starts FALSE and turns TRUE once init runs; as a BehaviorSubject it replays its latest value
     * to each new subscriber, so late observers still see readiness.
     */
    public static final BehaviorSubject<Boolean> readyState;
    // Maps resource ids to remote config keys
    public static final Map<Integer, String> resourceIdMap;
    /**
     * The keys whose remote values are image URLs rather than text; each also appears as a value
     * in resourceIdMap.
     */
    public static final List<String> imageKeys;
    public final FirebaseRemoteConfig remoteConfig;
    /**
     * Holds the current language code, starting as the empty string until setLanguage stores a
     * different one.
     */
    public final NonNullLiveData languageStore;
    public final Gson gson;

    static {
        readyState = BehaviorSubject.createDefault(Boolean.FALSE);
        resourceIdMap = MapsKt.mapOf(new Pair[]{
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
                new Pair(R.string.payment_description_unknown_card, "collectorInReviewDescription"),
                new Pair(2131952186, "servicesCustomsFeeTitle"),
                new Pair(2131952187, "servicesCustomsFeeSubtitle")
        });
        imageKeys = CollectionsKt.listOf(new String[]{"hybridOnboardingCookiePageImageUrl", "hybridOnboardingCookiePageImageBackgroundUrl", "hybridOnboardingImageUrl", "hybridOnboardingImageBackgroundUrl"});
    }

    public LocalizedStrings() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        Intrinsics.checkNotNullExpressionValue(remoteConfig, "getInstance(...)");
        this.remoteConfig = remoteConfig;
        this.languageStore = new NonNullLiveData("");
        this.gson = CommonUtilsKt.buildGson(new GsonBuilder());
    }

    /** The one instance, created on first use. */
    public static LocalizedStrings getInstance() {
        // The unsynchronized check keeps the common path lock-free; the second check inside the
        // lock stops two racing threads from both constructing an instance.
        if (instance == null) {
            synchronized (LocalizedStrings.class) {
                if (instance == null) {
                    instance = new LocalizedStrings();
                }
            }
        }
        return instance;
    }

    /**
     * Sets the language the strings are looked up in and marks the strings ready; called once at
     * start with the stored application language.
     */
    public final void init(Context context, String lang, SchedulerProvider schedulerProvider) {
        // The language is set before readiness is signalled, so anything reacting to TRUE reads
        // strings in the chosen language.
        setLanguage(context, lang);
        readyState.onNext(Boolean.TRUE);
    }

    /**
     * Looks up a key in the current language; if the remote value cannot be parsed, the raw remote
     * config string for the same key is returned instead.
     */
    public static String getLocalizedString(LocalizedStrings localizedStrings, String key) {
        return localizedStrings.parseLocalized(key, (String) localizedStrings.languageStore.getValue(), () -> localizedStrings.remoteConfig.getString(key));
    }

    public final String parseLocalized(String key, String lang, Function0<String> defaultProvider) {
        Intrinsics.checkNotNullParameter(lang, "lang");
        Intrinsics.checkNotNullParameter(defaultProvider, "defaultProvider");
        String result;
        try {
            Gson gson = this.gson;
            // The value is expected to be a JSON object from language code to text, and it is
            // parsed afresh on every call.
            String json = this.remoteConfig.getString(key);
            Type type = new TypeLiteral().runtimeType;
            Object parsed;
            if (!(gson instanceof Gson)) {
                TypeToken typeToken = TypeToken.get(type);
                parsed = gson.fromJson(new StringReader(json), typeToken);
            } else {
                parsed = GsonInstrumentation.fromJson(gson, json, type);
            }
            // Any failure while reading, parsing or casting lands in the catch below; a parse that
            // yields no map makes map.get throw and is handled the same way.
            Map map = (Map) parsed;
            // Example: for {"en":"Pay","sv":"Betala"} and lang "sv" this returns Betala; for lang
            // "de" there is no entry, so the first value in the map's iteration order is used; an
            // empty object gives the empty string.
            result = (String) map.get(lang);
            if (result == null) {
                result = (String) CollectionsKt.firstOrNull(map.values());
                if (result == null) {
                    result = "";
                }
            }
        } catch (Exception e) {
            result = defaultProvider.invoke();
        }
        return result;
    }

    public final String getStringById(int resourceId, String lang, Function0<String> defaultProvider) {
        Intrinsics.checkNotNullParameter(lang, "lang");
        Intrinsics.checkNotNullParameter(defaultProvider, "defaultProvider");
        // Ids absent from resourceIdMap give a null key and go straight to defaultProvider; mapped
        // ids reach the provider only when parsing their remote value fails.
        String key = resourceIdMap.get(Integer.valueOf(resourceId));
        String value = key != null ? parseLocalized(key, lang, defaultProvider) : null;
        return value == null ? defaultProvider.invoke() : value;
    }

    public final void setLanguage(Context context, String lang) {
        Intrinsics.checkNotNullParameter(context, "context");
        NonNullLiveData nonNullLiveData = this.languageStore;
        // A changed language is stored, and the remote config defaults are then replaced with
        // every entry of the default shared preferences; setting the current language again only
        // sends an analytics report.
        if (!Intrinsics.areEqual(nonNullLiveData.getValue(), lang)) {
            nonNullLiveData.getValue().toString();
            Logger.debug();
            nonNullLiveData.setValue(lang);
            this.remoteConfig.setDefaultsAsync((Map) PreferenceManager.getDefaultSharedPreferences(context).getAll());
        } else {
            new Analytics().report();
        }
    }
}

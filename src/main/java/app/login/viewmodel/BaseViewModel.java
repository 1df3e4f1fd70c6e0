/*
 * Base for the app's view models: it keeps the application, cast once to PostiApplication, and
 * gives subclasses the dependency component, string lookups that follow the app language, and a
 * conversion of HTTP errors into a message and translation pair. Property-change callbacks are
 * held in a lazily created registry guarded by the instance lock, so add and remove may be called
 * from any thread.
 */
package app.login.viewmodel;

import android.app.Application;
import android.content.Context;
import android.view.View;

import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.jalviza.arrow.PostiApplication;
import com.jalviza.arrow.util.NonNullLiveData;
import com.jalviza.arrow.util.CommonUtilsKt;
import com.jalviza.arrow.util.StringFallback;

import app.checkout.LocalizedStrings;
import app.checkout.StringLookupLambda;

import app.di.AppComponent;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.HttpException;
import retrofit2.Response;

public abstract class BaseViewModel extends AndroidViewModel implements Observable {
    /**
     * Stays null until the first callback is added; transient, so it is not part of serialized
     * state.
     */
    public transient PropertyChangeRegistry componentCallbacks;
    public final Application app;
    public final PostiApplication theApplication;

    public BaseViewModel(final Application application) {
        super(application);
        this.app = application;
        // The cast throws ClassCastException when the application is not a PostiApplication, so
        // such a view model cannot be built at all.
        this.theApplication = (PostiApplication) application;
    }

    @Override
    public final synchronized void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        Intrinsics.checkNotNull(callback, "callback");
        if (this.componentCallbacks == null) {
            this.componentCallbacks = new PropertyChangeRegistry();
        }
        PropertyChangeRegistry registry = this.componentCallbacks;
        Intrinsics.checkNotNull(registry);
        registry.add(callback);
    }

    @Override
    public final synchronized void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        Intrinsics.checkNotNull(callback, "callback");
        // Removing before any add finds a null registry and does nothing.
        PropertyChangeRegistry registry = this.componentCallbacks;
        if (registry != null) {
            registry.remove(callback);
        }
    }

    public final AppComponent getComponent() {
        AppComponent component = this.theApplication.getAppComponent();
        // Throws NullPointerException when the application has no component yet, rather than
        // handing out null.
        Intrinsics.checkNotNull(component);
        return component;
    }

    public final Pair<String, String> toErrorModel(Throwable error) {
        Intrinsics.checkNotNull(error, "error");
        try {
            Context context = this.theApplication;
            Locale locale = CommonUtilsKt.findLocale(context, CommonUtilsKt.getApplicationLanguage2(context));
            String language = locale != null ? locale.getLanguage() : null;
            String errorJson = null;
            // Any error that is not an HttpException fails this cast, and the catch turns it into
            // (message, "").
            Response<?> response = ((HttpException) error).response();
            if (response != null) {
                ResponseBody errorBody = response.errorBody();
                if (errorBody != null) {
                    errorJson = errorBody.string();
                }
            }
            // Without a body or a resolvable language the raw message is used; String.valueOf
            // makes a null message read "null".
            if (errorJson == null || language == null) {
                return new Pair<>(String.valueOf(error.getMessage()), "");
            }
            JSONObject jSONObject = new JSONObject(errorJson).getJSONObject("error");
            String string = jSONObject.getString("message");
            // Example: body {"error":{"message":"M","translations":{"fi":"T"}}} with language fi
            // gives (M, T). Without translations it gives (M, ""), and a translations object
            // lacking the language throws and falls to the catch.
            String translation = jSONObject.has("translations") ? jSONObject.optJSONObject("translations").getString(language).toString() : "";
            Intrinsics.checkNotNull(string);
            return new Pair<>(string, translation);
        } catch (Exception unused) {
            return new Pair<>(String.valueOf(error.getMessage()), "");
        }
    }

    public final LiveData<String> liveString(int i) {
        PostiApplication application;
        // In layout preview the static resource text is returned before the language store is
        // touched.
        if (new View(application = this.theApplication).isInEditMode()) {
            return new NonNullLiveData(getText(i));
        }
        Intrinsics.checkNotNullParameter(application, "<this>");
        LocalizedStrings current = LocalizedStrings.instance;
        LocalizedStrings strings = LocalizedStrings.getInstance();
        StringFallback fallback = new StringFallback(application, i, 1);
        StringLookupLambda mapper = new StringLookupLambda(strings, i, fallback);
        // Transformations.map re-runs the mapper on every value of languageStore, so the returned
        // text follows language changes.
        return Transformations.map(strings.languageStore, mapper);
    }

    public final String getText(int i) {
        String string = this.theApplication.getString(i);
        Intrinsics.checkNotNull(string, "getString(...)");
        return string;
    }

    /** The app's string (the settings view models' labels). */
    public final String getString(int i) {
        return getText(i);
    }
}

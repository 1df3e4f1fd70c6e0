package app.login.viewmodel;

import A7.Z_2;

import android.app.Application;
import android.content.Context;
import android.view.View;

import androidx.lifecycle.B_2;
import androidx.lifecycle.Q_2;
import androidx.lifecycle.W_2;

import com.jalviza.arrow.PostiApplication;
import com.jalviza.arrow.util.DefaultLiveData;
import com.jalviza.arrow.util.StringFallback;
import com.jalviza.arrow.util.Utils;

import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Base for view models that need the PostiApplication, its component and a lazily created callback
 * registry.
 */
public abstract class BaseViewModel extends W_2 implements P0.e_2 {
    public transient P0.g_2 componentCallbacks;
    public final Application app;
    public final PostiApplication theApplication;

    public BaseViewModel(final Application application) {
        E9.k_2.e(application, "app");
        super();
        this.app = application;
        // The Application must be a PostiApplication, or construction fails with
        // ClassCastException.
        this.theApplication = (PostiApplication) application;
    }

    /**
     * This is synchronized with c, so creating the registry and adding to or removing from it
     * cannot interleave. The registry exists only after the first registration.
     */
    @Override
    public final synchronized void b(P0.l callback) {
        E9.k_2.e(callback, "callback");
        if (this.componentCallbacks == null) {
            this.componentCallbacks = new P0.g_2();
        }
        P0.g_2 registry = this.componentCallbacks;
        E9.k_2.b(registry);
        registry.a(callback);
    }

    @Override
    public final synchronized void c(P0.l callback) {
        E9.k_2.e(callback, "callback");
        P0.g_2 registry = this.componentCallbacks;
        // Removing before any registration is a no-op.
        if (registry != null) {
            registry.e(callback);
        }
    }

    public final t7.b_2 getComponent() {
        t7.b_2 component = this.theApplication.component;
        E9.k_2.b(component);
        return component;
    }

    /**
     * Any failure returns (message, ""). This covers a non-HttpException error, a missing response
     * body, no locale, or malformed JSON. A body such as
     * {"error":{"message":"m","translations":{"fi":"t"}}} with language "fi" yields ("m", "t").
     */
    public final Z_2 toErrorModel(Throwable error) {
        E9.k_2.e(error, "error");
        try {
            Context context = this.theApplication.getContext();
            Locale locale = Utils.getLocale(context, Utils.getLanguage(context));
            String language = locale != null ? locale.getLanguage() : null;
            String errorJson = null;
            Response<?> response = ((HttpException) error).response();
            if (response != null) {
                ResponseBody errorBody = response.errorBody();
                if (errorBody != null) {
                    errorJson = errorBody.string();
                }
            }
            if (errorJson == null || language == null) {
                return new Z_2(String.valueOf(error.getMessage()), "");
            }
            JSONObject jSONObject = new JSONObject(errorJson).getJSONObject("error");
            String string = jSONObject.getString("message");
            // If translations lacks the current language, getString throws and the whole result
            // falls back to the raw message.
            String translation = jSONObject.has("translations") ? jSONObject.optJSONObject("translations").getString(language).toString() : "";
            E9.k_2.b(string);
            return new Z_2(string, translation);
        } catch (Exception unused) {
            return new Z_2(String.valueOf(error.getMessage()), "");
        }
    }

    public final B_2 liveString(int i) {
        PostiApplication application;
        // In layout preview the plain string is wrapped once. Outside preview the result follows
        // the strings source through the mapper.
        if (new View(application = this.theApplication).isInEditMode()) {
            return new DefaultLiveData(getText(i));
        }
        E9.k_2.e(application, "<this>");
        f7.x current = f7.x.d;
        f7.x strings = a7.c_2.Y();
        StringFallback fallback = new StringFallback(application, i, 1);
        f7.w mapper = new f7.w(strings, i, fallback);
        return Q_2.h(strings.b, mapper);
    }

    public final String getText(int i) {
        // getString throws if i is not a valid string resource.
        String string = this.theApplication.getContext().getString(i);
        E9.k_2.d(string, "getString(...)");
        return string;
    }
}

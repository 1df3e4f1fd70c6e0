/*
 * Multi-purpose function object: one class implements many callback interfaces, and its kind picks
 * behaviour in apply, j and toString, while several other methods return null, do nothing or
 * delegate a single call. The static createWebIntent is independent of kind and builds the launch
 * Intent for WebActivity.
 */
package app.pelmeto;

import A2.c_2;

import I4.k_2;

import I6.o_2;

import P0.b_2;
import P0.j_2;
import P0.m_2;

import Q8.n;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.datastore.core.CorruptionException;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.jalviza.arrow.ui.web.WebActivity;

import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.plugins.RxJavaPlugins;

import java.lang.ref.ReferenceQueue;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.List;
import java.util.concurrent.ConcurrentSkipListMap;

import javax.crypto.Mac;

import m2.l;

import p5.t;

import s2.d_2;
import s2.e_2;

import w3.g_2;

import x5.r_2;

public final class WebLauncher implements c_2, k_2, o_2, b_2, R0.a_2, n, w3.a_2, c.b_2, i1.a_2, k3.a_2, ob.o_2, l, t, d_2, v5.a_2, v8.d_2 {
    public static WebLauncher instance;
    public final int kind;

    public WebLauncher(int kind) {
        this.kind = kind;
    }

    /**
     * Bits of mask reset arguments to defaults before use: 4 sets auth false, 8 sets
     * analyticsScreenName to empty and 64 sets disableErrorView false; e.g. mask 12 clears auth
     * and the screen name while keeping disableErrorView.
     */
    public static Intent createWebIntent(Context context, String url, boolean auth, String analyticsScreenName, boolean disableErrorView, int mask) {
        List list = WebActivity.urls;
        if ((mask & 4) != 0) {
            auth = false;
        }
        if ((mask & 8) != 0) {
            analyticsScreenName = "";
        }
        if ((mask & 64) != 0) {
            disableErrorView = false;
        }
        E9.k_2.e(context, "context");
        E9.k_2.e(analyticsScreenName, "analyticsScreenName");
        Intent intent = new Intent(context, (Class<?>) WebActivity.class);
        Bundle bundle = new Bundle();
        // A null url leaves webUrl out of the extras, while auth, disableErrorView and
        // analytics-screen are always written.
        if (url != null) {
            bundle.putString("webUrl", url);
        }
        bundle.putBoolean("auth", auth);
        bundle.putBoolean("disableErrorView", disableErrorView);
        bundle.putString("analytics-screen", analyticsScreenName);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public Object H(g_2 key) {
        return null;
    }

    @Override
    public void a(Object obj) {
        // The argument must be a Throwable; it reaches RxJavaPlugins.onError wrapped in
        // OnErrorNotImplementedException.
        RxJavaPlugins.onError(new OnErrorNotImplementedException((Throwable) obj));
    }

    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            case 10: {
                Object[] values = (Object[]) obj;
                // Example: a five-element array throws IllegalArgumentException with "Array of
                // size 6 expected but got 5".
                if (values.length != 6) {
                    throw new IllegalArgumentException("Array of size 6 expected but got " + values.length);
                }
                Object first = values[0];
                Object second = values[1];
                Object third = values[2];
                Object fourth = values[3];
                Object fifth = values[4];
                Object sixth = values[5];
                // Always fails once the size has been checked.
                throw null;
            }
            default:
                // Every kind except 10 returns its input unchanged; kind 11 matches the
                // IdentityFunction name it reports from toString.
                return obj;
        }
    }

    @Override
    public void b() {
    }

    @Override
    public void c(e_2 target) {
        target.b();
    }

    @Override
    public Object construct() {
        // Each call returns a new, empty, sorted map that is usable from several threads.
        return new ConcurrentSkipListMap();
    }

    @Override
    public void d(Object obj) {
    }

    @Override
    public void e() {
    }

    @Override
    public P0.n f(m_2 binding, int i, ReferenceQueue referenceQueue) {
        return new j_2(binding, i, referenceQueue).a;
    }

    @Override
    public Object g(String algorithm, Provider provider) throws NoSuchAlgorithmException {
        // A null provider uses the platform's default provider lookup; an unsupported algorithm
        // throws NoSuchAlgorithmException.
        return provider == null ? Mac.getInstance(algorithm) : Mac.getInstance(algorithm, provider);
    }

    @Override
    public void h(e_2 target) {
    }

    @Override
    public r_2 i(x5.m_2 first, r_2 second, boolean flag) {
        return null;
    }

    @Override
    public Object j(ob.k_2 input) {
        switch (this.kind) {
            case 20:
                return kb.e_2.n(input);
            default:
                return (lb.e_2) input.d(this);
        }
    }

    @Override
    public int k(Context context, String name) {
        return k3.c_2.a(context, name);
    }

    @Override
    public CharSequence l(Preference preference) {
        ListPreference listPreference = (ListPreference) preference;
        listPreference.getClass();
        CharSequence entry = listPreference.getEntry();
        // TextUtils.isEmpty covers both null and empty entries, so an unselected list shows the
        // fallback resource string instead of blank text; getClass above throws
        // NullPointerException for a null preference.
        return TextUtils.isEmpty(entry) ? listPreference.K.getString(2131951993) : entry;
    }

    @Override
    public int m(Context context, String name, boolean flag) {
        return k3.c_2.d(context, name, flag);
    }

    @Override
    public void n(Bitmap bitmap, g2.a_2 target) {
    }

    @Override
    public void o() {
    }

    @Override
    public Object p(CorruptionException corruptionException) {
        try {
            throw corruptionException;
        } catch (Throwable thrown) {
            // CorruptionException is rethrown as is, checked type included, without a throws
            // clause.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 11:
                return "IdentityFunction";
            default:
                return super.toString();
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

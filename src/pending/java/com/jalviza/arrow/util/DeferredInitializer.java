/*
 * Implements a zero-argument Kotlin function whose result is chosen by classId: each case casts
 * receiver to the type that case expects and loads, builds or looks up one value. Cases include
 * parsing a bundle catalog from assets, registering time-zone data once, copying renderer options,
 * computing supertypes of an integer literal type, creating a SQLite open helper and building
 * activity components. The caller must pair classId with a receiver of the matching type, or the
 * cast throws ClassCastException. Any Throwable from a case, checked or not, leaves invoke
 * unwrapped through rethrow
 */
package com.jalviza.arrow.util;

import Ha.C_2;
import Ha.H_2;
import Ha.T_2;
import Ha.f0_2;

import actions.IndexedAction;
import app.ui.base.BaseActivity;
import inject.ActivityComponent;
import inject.AppComponent;
import inject.LaunchActivityComponent;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.jalviza.arrow.PostiApplication;
import com.jalviza.arrow.ui.LaunchActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;

public final class DeferredInitializer extends Lambda implements Function0 {
    /**
     * Selects the case in invoke; values outside 0 to 10 fall to the default case
     */
    public final int classId;
    /**
     * Input for the selected case; its runtime type must match that case's cast
     */
    public final Object receiver;

    public DeferredInitializer(Object obj, int i10) {
        // Arity 0 for the Kotlin Lambda base, matching Function0
        super(0);
        this.classId = i10;
        this.receiver = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        try {
            switch (this.classId) {
                case 0:
                    LatestBundleManager latestBundleManager = (LatestBundleManager) this.receiver;
                    // Reads version.json from the assets reached through the manager's
                    // activateBundle
                    InputStream open = latestBundleManager.activateBundle.getAssets().open("version.json");
                    Intrinsics.checkNotNullExpressionValue(open, "open(...)");
                    Reader inputStreamReader = new InputStreamReader(open, Charsets.UTF_8);
                    // An InputStreamReader is never a BufferedReader, so this always wraps it with
                    // an 8192-character buffer
                    BufferedReader bufferedReader = inputStreamReader instanceof BufferedReader ? (BufferedReader) inputStreamReader : new BufferedReader(inputStreamReader, 8192);
                    BundleCatalog catalog;
                    try {
                        Gson gson = latestBundleManager.gson;
                        Object result;
                        if (!(gson instanceof Gson)) {
                            gson.getClass();
                            Object parsed = gson.fromJson(bufferedReader, TypeToken.get(BundleCatalog.class));
                            result = I6.d_2.n(BundleCatalog.class).cast(parsed);
                        } else {
                            // Any non-null Gson takes this branch, parsing through the
                            // instrumentation wrapper into BundleCatalog
                            result = GsonInstrumentation.fromJson(gson, bufferedReader, BundleCatalog.class);
                        }
                        catalog = (BundleCatalog) result;
                    } catch (Throwable e) {
                        // On a parse failure the reader is closed, a failure from close is
                        // attached to the original exception, and that exception propagates
                        try {
                            throw e;
                        } finally {
                            CloseableKt.closeFinally(bufferedReader, e);
                        }
                    }
                    // Success path: closes the reader with no pending exception
                    CloseableKt.closeFinally(bufferedReader, null);
                    // A null parse result fails here with NullPointerException instead of being
                    // returned
                    Intrinsics.checkNotNullExpressionValue(catalog, "use(...)");
                    return catalog;
                case 1:
                    Context context = (PostiApplication) this.receiver;
                    // Timezone rules are registered only once
                    if (!c7.a_2.a.getAndSet(true)) {
                        // The flag is flipped before loading, so if loading throws, later calls
                        // still skip this block and do not retry
                        InputStream open2 = null;
                        pb.d_2 provider;
                        try {
                            open2 = context.getAssets().open("org/threeten/bp/TZDB.dat");
                            provider = new pb.d_2(open2);
                        } catch (IOException e10) {
                            // A missing or unreadable TZDB.dat asset becomes an unchecked
                            // IllegalStateException carrying the IOException as its cause
                            throw new IllegalStateException("TZDB.dat missing from assets.", e10);
                        } finally {
                            // The stream is closed whether or not building the provider succeeded;
                            // errors from close are ignored
                            if (open2 != null) {
                                try {
                                    open2.close();
                                } catch (IOException unused) {
                                }
                            }
                        }
                        pb.d_2.c(provider);
                        pb.d_2.c.add(provider);
                    }
                    return Unit.INSTANCE;
                case 2:
                    ea.d_2 scope = (ea.d_2) this.receiver;
                    // Takes the values of the map returned for scope.c.T and converts each through
                    // the lookup reached from scope.b.L, keeping only non-null results
                    Iterable values = (Iterable) ((Map) r9.A_2.u(scope.c.T, ea.p_2.X[0])).values();
                    ArrayList arrayList = new ArrayList();
                    for (W9.b_2 member : (Iterable<W9.b_2>) values) {
                        Fa.t descriptor = ((da.a_2) scope.b.L).d.a(scope.c, member);
                        if (descriptor != null) {
                            arrayList.add(descriptor);
                        }
                    }
                    return (Aa.p_2[]) P.d_2.E(arrayList).toArray(new Aa.p_2[0]);
                case 3:
                    // Cases 3 to 5 only delegate to the receiver, so each needs a receiver of
                    // exactly the cast type
                    return ((C4.e_2) this.receiver).k();
                case 4:
                    return E9.x.d((Object[]) this.receiver);
                case 5:
                    return ((Iterable) this.receiver).iterator();
                case 6:
                    sa.g_2 renderer = (sa.g_2) this.receiver;
                    renderer.getClass();
                    sa.k_2 options = renderer.a;
                    options.getClass();
                    // Builds a fresh options object and fills it field by field; later adjustments
                    // touch only the copy, so the renderer's own options stay unchanged
                    sa.k_2 copy = new sa.k_2();
                    Field[] declaredFields = sa.k_2.class.getDeclaredFields();
                    Intrinsics.checkNotNullExpressionValue(declaredFields, "getDeclaredFields(...)");
                    // Copy every non-static delegated property into the new options
                    for (Field field : declaredFields) {
                        // Modifier bit 8 is java.lang.reflect.Modifier.STATIC, so static fields
                        // are skipped
                        if ((field.getModifiers() & 8) == 0) {
                            // Lets the reflective get and set below reach fields regardless of
                            // their declared access
                            field.setAccessible(true);
                            Object value = field.get(options);
                            sa.j_2 property = value instanceof sa.j_2 ? (sa.j_2) value : null;
                            if (property != null) {
                                String name = field.getName();
                                Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                                Ta.n.f0(name, "is", false);
                                J9.c_2 kClass = E9.u_2.a.b(sa.k_2.class);
                                field.getName();
                                StringBuilder sb = new StringBuilder("get");
                                String name2 = field.getName();
                                Intrinsics.checkNotNullExpressionValue(name2, "getName(...)");
                                if (name2.length() > 0) {
                                    char upper = Character.toUpperCase(name2.charAt(0));
                                    String substring = name2.substring(1);
                                    Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                                    name2 = upper + substring;
                                }
                                sb.append(name2);
                                ((E9.d_2) kClass).b();
                                Object initial = property.a;
                                // Each property is recreated around the old property's a value and
                                // bound to the copy, so the copy does not share property objects
                                // with the original
                                field.set(copy, new sa.j_2(initial, copy));
                            }
                        }
                    }
                    copy.l(r9.A_2.z(copy.j(), (Iterable) r9.l.S(new qa.c_2[]{O9.m_2.p, O9.m_2.q})));
                    copy.a = true;
                    return new sa.g_2(copy);
                case 7:
                    // Returns the receiver's type; a null result fails the check below with
                    // NullPointerException
                    Ha.y_2 type = ((T_2) this.receiver).b();
                    Intrinsics.checkNotNullExpressionValue(type, "getType(...)");
                    return type;
                case 8:
                    // Builds the supertypes of an integer literal type: Comparable parameterised
                    // with d under IN variance, plus Number when c holds any of Int, Long, Byte or
                    // Short
                    C_2[] supertypes = new C_2[1];
                    va.n literalType = (va.n) this.receiver;
                    C_2 comparableType = literalType.b.m().j("Comparable").j();
                    Intrinsics.checkNotNullExpressionValue(comparableType, "getDefaultType(...)");
                    f0_2 variance = f0_2.IN_VARIANCE;
                    C_2 d = literalType.d;
                    supertypes[0] = Ha.c_2.p(comparableType, P.d_2.D(new H_2(d, variance)), null, 2);
                    r9.g_2 supertypeList = new r9.g_2(supertypes, true);
                    // Copied into a mutable ArrayList so Number can be appended
                    Collection arrayList2 = new ArrayList(supertypeList);
                    R9.z_2 module = literalType.b;
                    Intrinsics.checkNotNullParameter(module, "<this>");
                    O9.i_2 builtIns = module.m();
                    builtIns.getClass();
                    C_2 intType = builtIns.s(O9.k_2.INT);
                    // Each built-in lookup that returns null is reported through O9.i_2.a, and
                    // throw null then raises NullPointerException
                    if (intType == null) {
                        O9.i_2.a(59);
                        throw null;
                    }
                    O9.i_2 builtIns2 = module.m();
                    builtIns2.getClass();
                    C_2 longType = builtIns2.s(O9.k_2.LONG);
                    if (longType == null) {
                        O9.i_2.a(60);
                        throw null;
                    }
                    O9.i_2 builtIns3 = module.m();
                    builtIns3.getClass();
                    C_2 byteType = builtIns3.s(O9.k_2.BYTE);
                    if (byteType == null) {
                        O9.i_2.a(57);
                        throw null;
                    }
                    O9.i_2 builtIns4 = module.m();
                    builtIns4.getClass();
                    C_2 shortType = builtIns4.s(O9.k_2.SHORT);
                    if (shortType == null) {
                        O9.i_2.a(58);
                        throw null;
                    }
                    Iterable iterable = (Iterable) r9.l.S(new C_2[]{intType, longType, byteType, shortType});
                    // The loop stops at the first of the four types found in c, so Number is
                    // appended at most once; for example, if c contains Long the result is
                    // Comparable of d followed by Number, and with no match Number is left out
                    if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                        Iterator it = iterable.iterator();
                        while (it.hasNext()) {
                            if (literalType.c.contains((Ha.y_2) it.next())) {
                                C_2 numberType = module.m().j("Number").j();
                                if (numberType == null) {
                                    O9.i_2.a(56);
                                    throw null;
                                }
                                arrayList2.add(numberType);
                                return arrayList2;
                            }
                        }
                        return arrayList2;
                    }
                    return arrayList2;
                case 9:
                    w1.h_2 openHelper = (w1.h_2) this.receiver;
                    String str = openHelper.L;
                    // The reference holder starts empty and is handed to the helper's constructor
                    // along with the context, name and callback from the open helper
                    w1.d_2 refHolder = new w1.d_2();
                    refHolder.a = null;
                    String str2 = openHelper.L;
                    A.A_2 callback = openHelper.M;
                    Context context2 = openHelper.K;
                    SQLiteOpenHelper helper = new w1.g_2(context2, str2, refHolder, callback);
                    // Write-ahead logging follows openHelper.O and is applied before the helper is
                    // returned
                    helper.setWriteAheadLoggingEnabled(openHelper.O);
                    return helper;
                case 10:
                    // Resolves the application component for the launch activity and builds its
                    // component with IndexedAction(26)
                    AppComponent appComponent = CommonUtilsKt.getAppComponentForHost((LaunchActivity) this.receiver);
                    return new LaunchActivityComponent(new IndexedAction(26), appComponent);
                default:
                    // Any other classId, including negative values, lands here and requires a
                    // BaseActivity receiver
                    AppComponent appComponent2 = CommonUtilsKt.getAppComponentForHost((BaseActivity) this.receiver);
                    return new ActivityComponent(appComponent2);
            }
        } catch (Throwable thrown) {
            // Routes every failure through rethrow, so a ClassCastException from a wrong receiver
            // or an IOException from case 0's asset read leaves unchanged, not wrapped
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at runtime and the original throwable
        // propagates; T is inferred as RuntimeException at the call site, and the return type only
        // lets callers write throw rethrow(...), since the method never returns normally
        throw (T) thrown;
    }
}

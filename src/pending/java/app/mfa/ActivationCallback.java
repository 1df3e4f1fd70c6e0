/*
 * Dispatches one call to one of twenty-nine numbered callbacks, or to a default for any other
 * kind, using the kind and target fixed at construction. The callbacks cover back-press handlers
 * for several screens, handlers that end web screens with a token, a deactivation result or a move
 * to PIN creation, class and type resolution helpers, small lookups, and a default that saves a
 * bundle catalog and starts an update download. Each branch casts target to the type it expects,
 * so a kind paired with the wrong target fails with ClassCastException on the first call. Any
 * Throwable, checked or not, leaves through rethrowUnchecked without being wrapped.
 */
package app.mfa;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.room.rxjava3.EmptyResultSetException;

import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.jalviza.arrow.data.api.PaymentMethod;
import com.jalviza.arrow.data.api.PaymentMethodType;
import com.jalviza.arrow.data.api.PaymentProcessingResponse;
import com.jalviza.arrow.data.api.ResponseModelsKt;
import com.jalviza.arrow.data.api.mfa.StrongAuthCallbackParams;
import com.jalviza.arrow.ui.identification.MfaAddBiometricsActivity;
import com.jalviza.arrow.ui.identification.MfaGenericErrorActivity;
import com.jalviza.arrow.ui.identification.MfaPinCreationActivity;
import com.jalviza.arrow.ui.mainframe.UpdateWebViewActivity;
import com.jalviza.arrow.ui.onboarding.HybridOnboardingActivity;
import com.jalviza.arrow.ui.payment.PaymentActivity;
import com.jalviza.arrow.ui.web.LoginWebActivity;
import com.jalviza.arrow.ui.web.MfaNonProvisionedDeactivationWebActivity;
import com.jalviza.arrow.ui.web.StrongAuthenticationWebActivity;
import com.jalviza.arrow.ui.web.WebActivity;
import com.jalviza.arrow.util.BundleCatalog;
import com.jalviza.arrow.util.BundleUpdater;
import com.jalviza.arrow.util.ErrorReporter;
import com.jalviza.arrow.util.VersionStore;
import com.jalviza.arrow.util.WebBundle;

import counter.IdGenerator;
import deactivation.DeactivationListener;
import download.BundleDownloader;
import download.DownloadStore;
import locale.LocaleHelper;
import locations.LocationItem;
import locations.LocationListViewModel;
import app.keystore.MfaRepository;
import settings.SettingsFragment;
import settings.SettingsState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds one callback choice per instance; the creator must pass the target type that the chosen
 * kind casts to in invoke.
 */
public final class ActivationCallback extends E9.m_2 implements D9.b_2 {
    /**
     * Selects the switch branch in invoke; values 0 to 28 have their own case and every other
     * value runs the bundle-catalog update.
     */
    public final int kind;
    /**
     * The object the selected branch reads or acts on; its expected type differs per kind, for
     * example a PaymentActivity for kind 7 or an IdGenerator for kind 17.
     */
    public final Object target;

    public ActivationCallback(Object target, int kind) {
        super(1);
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The whole switch sits inside the try so that checked exceptions, such as the IOException
        // the default case can raise while writing version.json, reach the caller unchanged
        // through rethrowUnchecked.
        try {
            switch (this.kind) {
                case 0:
                    // The label names the receiver of an addCallback lambda; nothing is done with
                    // the receiver after this, so the registered callback consumes the back press
                    // without leaving the screen.
                    E9.k_2.e((c1.D_2) obj, "$this$addCallback");
                    MfaListener biometricsListener = MfaAddBiometricsActivity.listener;
                    // Back navigation is ignored on this screen.
                    ((MfaAddBiometricsActivity) this.target).getClass();
                    // Returns q9.l.a, the value every case without a result of its own returns.
                    return q9.l.a;
                case 1:
                    B5.b_2 linkData = (B5.b_2) obj;
                    Object result = null;
                    // Exactly one of onSuccess or onError is called per invocation; result records
                    // whether onSuccess ran.
                    N8.z_2 emitter = (N8.z_2) this.target;
                    if (linkData != null) {
                        C5.a_2 link = linkData.a;
                        String deepLink = null;
                        if (link != null) {
                            // A null link container or a null L field leaves deepLink null, which
                            // flows to the error path below.
                            deepLink = link.L;
                        }
                        Uri uri = deepLink != null ? Uri.parse(deepLink) : null;
                        if (uri != null) {
                            ((b9.c_2) emitter).onSuccess(uri);
                            result = uri;
                        }
                    }
                    // Reached with null when linkData is null, its a field is null or L is null;
                    // for example a link whose L is null produces onError with "No uri received"
                    // and no onSuccess.
                    if (result == null) {
                        EmptyResultSetException emptyResultSetException = new EmptyResultSetException("No uri received");
                        ((b9.c_2) ((N8.z_2) this.target)).onError(emptyResultSetException);
                    }
                    return q9.l.a;
                case 2:
                    E9.k_2.e((c1.D_2) obj, "$this$addCallback");
                    int updateMode = UpdateWebViewActivity.updateMode;
                    // Back navigation is ignored on this screen.
                    ((UpdateWebViewActivity) this.target).getClass();
                    return q9.l.a;
                case 3:
                    qa.c_2 fqName = (qa.c_2) obj;
                    E9.k_2.e(fqName, "fqName");
                    // Looks the package fragment up on the target by name; the result may be null
                    // and is returned as is.
                    Ea.c_2 packageFragment = ((Q9.t) this.target).d(fqName);
                    if (packageFragment != null) {
                        Da.i_2 components = ((Q9.t) this.target).d;
                        // components must be set before the first lookup that finds a fragment;
                        // when it is null, the call ends with an exception raised by E9.k_2.i or
                        // by the throw null after it.
                        if (components == null) {
                            E9.k_2.i("components");
                            throw null;
                        }
                        // The found fragment is given the components before it is returned, so the
                        // caller always receives one that has had h1 called with them.
                        packageFragment.h1(components);
                    }
                    // Returns null when no fragment exists for fqName.
                    return packageFragment;
                case 4:
                    Da.f_2 request = (Da.f_2) obj;
                    E9.k_2.e(request, "key");
                    Da.g_2 deserializer = (Da.g_2) this.target;
                    deserializer.getClass();
                    Da.i_2 context = deserializer.a;
                    // Each entry of context.j gets the first try at the requested id, in iteration
                    // order; the first non-null answer is returned and skips deserialization.
                    Iterator it = context.j.iterator();
                    while (it.hasNext()) {
                        R9.e_2 found = ((T9.c_2) it.next()).c(request.a);
                        if (found != null) {
                            return found;
                        }
                    }
                    // Ids in the static set Da.g_2.c yield null once none of the entries above has
                    // answered for them.
                    if (Da.g_2.c.contains(request.a)) {
                        return null;
                    }
                    Da.d_2 classData = request.b;
                    // Class data supplied with the request wins; otherwise it comes from
                    // context.d, and when neither source has it the lookup returns null.
                    if (classData == null && (classData = context.d.d(request.a)) == null) {
                        return null;
                    }
                    qa.b_2 requestedId = request.a;
                    // A non-null outer id means the class is nested, so it is resolved through its
                    // outer class rather than through its package.
                    qa.b_2 outerId = requestedId.f();
                    na.f_2 classId = classData.a;
                    la.j_2 classProto = classData.b;
                    na.a_2 metadataVersion = classData.c;
                    Da.k_2 deserializationContext;
                    if (outerId != null) {
                        // Resolves the outer class with the same deserializer, recursing outward
                        // one level per call until a top-level class is reached.
                        R9.e_2 outerClass = deserializer.a(outerId, null);
                        Fa.k_2 outerDescriptor = outerClass instanceof Fa.k_2 ? (Fa.k_2) outerClass : null;
                        if (outerDescriptor == null) {
                            return null;
                        }
                        qa.f_2 shortName = requestedId.i();
                        E9.k_2.d(shortName, "getShortClassName(...)");
                        // The outer class must list the short name among its nested names;
                        // otherwise the nested class is treated as absent and null is returned.
                        if (!outerDescriptor.P().m().contains(shortName)) {
                            return null;
                        }
                        // Nested classes reuse the deserialization context of their outer class
                        // instead of building a new one.
                        deserializationContext = outerDescriptor.V;
                    } else {
                        qa.c_2 packageFqName = requestedId.g();
                        E9.k_2.d(packageFqName, "getPackageFqName(...)");
                        // Scans the package fragments for one that can hold the class; the loop
                        // stops at the first fragment that is not an Ea.c_2, or at the first
                        // Ea.c_2 whose names contain the short name.
                        Iterator fragmentIterator = c5.l0_2.F(context.f, packageFqName).iterator();
                        Object candidate;
                        while (true) {
                            if (!fragmentIterator.hasNext()) {
                                candidate = null;
                                break;
                            }
                            candidate = fragmentIterator.next();
                            R9.E_2 fragment = (R9.E_2) candidate;
                            // Fragments of other kinds are accepted without a name check.
                            if (!(fragment instanceof Ea.c_2)) {
                                break;
                            }
                            Ea.c_2 deserializedFragment = (Ea.c_2) fragment;
                            qa.f_2 fragmentShortName = requestedId.i();
                            E9.k_2.d(fragmentShortName, "getShortClassName(...)");
                            deserializedFragment.getClass();
                            if (((Fa.s_2) deserializedFragment.E0()).m().contains(fragmentShortName)) {
                                break;
                            }
                        }
                        R9.E_2 matchingFragment = (R9.E_2) candidate;
                        // No fragment found in the package means the class cannot be built, so
                        // null is returned.
                        if (matchingFragment == null) {
                            return null;
                        }
                        // Top-level classes get a fresh context built from the matching fragment,
                        // the class proto's type table and version requirement table, and the
                        // metadata version.
                        la.X_2 typeTable = classProto.o0;
                        E9.k_2.d(typeTable, "getTypeTable(...)");
                        Q1.c_2 typeTableWrapper = new Q1.c_2(typeTable);
                        na.g_2 emptyRequirementTable = na.g_2.b;
                        la.e0_2 versionRequirementTable = classProto.q0;
                        E9.k_2.d(versionRequirementTable, "getVersionRequirementTable(...)");
                        deserializationContext = context.a(matchingFragment, classId, typeTableWrapper, t4.k_2.h(versionRequirementTable), metadataVersion, null);
                    }
                    // Builds a new class object on each call from the chosen context, the proto,
                    // the class id and the metadata version.
                    return new Fa.k_2(deserializationContext, classProto, classId, metadataVersion, classData.d);
                case 5:
                    E9.k_2.e((qa.b_2) obj, "it");
                    R9.P_2 source = ((Ea.c_2) this.target).S_3;
                    // Falls back to R9.P_2.a when the target's S_3 field is null, so the result is
                    // never that null field.
                    if (source == null) {
                        source = R9.P_2.a;
                    }
                    return source;
                case 6:
                    E9.k_2.e((c1.D_2) obj, "$this$addCallback");
                    boolean onboardingActive = HybridOnboardingActivity.isActive;
                    HybridOnboardingActivity hybridOnboardingActivity = (HybridOnboardingActivity) this.target;
                    // Strings come from a locale-wrapped context, so the dialog follows the app's
                    // chosen locale rather than the system one.
                    Context localizedContext = LocaleHelper.wrap(hybridOnboardingActivity);
                    String string = localizedContext.getString(2131952012);
                    E9.k_2.d(string, "getString(...)");
                    String string2 = localizedContext.getString(android.R.string.yes);
                    E9.k_2.d(string2, "getString(...)");
                    String string3 = localizedContext.getString(android.R.string.cancel);
                    E9.k_2.d(string3, "getString(...)");
                    D0.j_2 dialogBuilder = new D0.j_2(hybridOnboardingActivity);
                    v.b_2 dialogParams = (v.b_2) dialogBuilder.L;
                    dialogParams.f = string;
                    // The positive button runs DialogActionCallback of kind 3 on the onboarding
                    // activity; the negative button is set below with DialogDismissCallback of
                    // kind 4.
                    dialogBuilder.i(string2, new DialogActionCallback(hybridOnboardingActivity, 3));
                    DialogDismissCallback dismissCallback = new DialogDismissCallback(4);
                    dialogParams.i = string3;
                    dialogParams.j = dismissCallback;
                    // The built dialog is kept in exitDialog so the activity holds a reference to
                    // it after this callback returns.
                    hybridOnboardingActivity.exitDialog = dialogBuilder.j();
                    return q9.l.a;
                case 7:
                    E9.k_2.e((c1.D_2) obj, "$this$addCallback");
                    PaymentActivity paymentActivity = (PaymentActivity) this.target;
                    // While a payment is processing, back presses are consumed without finishing,
                    // so the screen cannot be left mid-payment.
                    if (!paymentActivity.isProcessing) {
                        paymentActivity.finish();
                    }
                    return q9.l.a;
                case 8:
                    Ha.g_2 supertypes = (Ha.g_2) obj;
                    E9.k_2.e(supertypes, "supertypes");
                    Ha.i_2 typeConstructor = (Ha.i_2) this.target;
                    typeConstructor.d().getClass();
                    Collection superTypes = supertypes.a;
                    // An empty supertype list is replaced by the constructor's default supertype
                    // as a one-element list, or by r9.s_2.K when there is no default.
                    if (superTypes.isEmpty()) {
                        Ha.y_2 defaultSupertype = typeConstructor.c();
                        List defaultSupertypes = defaultSupertype != null ? P.d_2.D(defaultSupertype) : null;
                        superTypes = (Collection) (defaultSupertypes == null ? r9.s_2.K : defaultSupertypes);
                    }
                    List superTypeList = null;
                    // Reuses the collection when it is already a List and copies it through
                    // r9.k_2.F0 only when it is not.
                    if (superTypes instanceof List) {
                        superTypeList = (List) superTypes;
                    }
                    if (superTypeList == null) {
                        superTypeList = r9.k_2.F0((Iterable) superTypes);
                    }
                    // The list after processing by g replaces field b of the supertypes holder;
                    // the holder itself is changed and the case returns q9.l.a.
                    List processedSupertypes = typeConstructor.g(superTypeList);
                    E9.k_2.e(processedSupertypes, "<set-?>");
                    supertypes.b = processedSupertypes;
                    return q9.l.a;
                case 9:
                    Ia.f_2 kotlinTypeRefiner = (Ia.f_2) obj;
                    E9.k_2.e(kotlinTypeRefiner, "kotlinTypeRefiner");
                    // Refines the target with the given refiner and returns what b() gives for the
                    // refined result.
                    return ((Ha.x) this.target).d(kotlinTypeRefiner).b();
                case 10:
                    Ha.y_2 kotlinType = (Ha.y_2) obj;
                    E9.k_2.b(kotlinType);
                    // Applies the target function to the type and returns the text form of its
                    // result.
                    return ((D9.b_2) this.target).invoke(kotlinType).toString();
                case 11:
                    Ha.S_2 key = (Ha.S_2) obj;
                    R9.U_2 typeParameter = key.a;
                    h6.r_2 eraser = (h6.r_2) this.target;
                    eraser.getClass();
                    fa.a_2 attr = key.b;
                    Set set = attr.e;
                    Ha.y_2 erasedType;
                    // A parameter the attributes already mark as visited is erased straight
                    // through eraser.s, which ends recursion for parameters that refer back to
                    // themselves.
                    if (set != null && set.contains(typeParameter.a())) {
                        erasedType = eraser.s(attr);
                    } else {
                        Ha.C_2 defaultType = typeParameter.j();
                        E9.k_2.d(defaultType, "getDefaultType(...)");
                        // Collects, in discovery order, the type parameters reachable from the
                        // default type, leaving out those in the visited set.
                        LinkedHashSet linkedHashSet = new LinkedHashSet();
                        i4.b_2.s(defaultType, defaultType, linkedHashSet, set);
                        // The map is sized from the set size through r9.x.J with a floor of 16, so
                        // small sets still get a capacity of 16.
                        int capacity = r9.x.J(r9.m_2.W(linkedHashSet));
                        if (capacity < 16) {
                            capacity = 16;
                        }
                        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
                        Iterator parameterIterator = linkedHashSet.iterator();
                        while (parameterIterator.hasNext()) {
                            R9.U_2 parameter = (R9.U_2) parameterIterator.next();
                            // Parameters not yet visited get a projection built from their erased
                            // bound; visited ones get the projection from Ha.c0_2.l instead.
                            if (set == null || !set.contains(parameter)) {
                                n6.b_2 projectionComputer = (n6.b_2) eraser.K;
                                Set set2 = attr.e;
                                // The attributes passed down add the current parameter to the
                                // visited set, or start a new set holding it when none exists,
                                // before the bound is erased.
                                Ha.y_2 erasedBound = eraser.t(parameter, fa.a_2.a(attr, null, false, set2 != null ? r9.A_2.A(set2, typeParameter) : r9.A_2.B(typeParameter), null, 47));
                                projectionComputer.getClass();
                                linkedHashMap.put(parameter.D(), n6.b_2.b(parameter, attr, eraser, erasedBound));
                            } else {
                                linkedHashMap.put(parameter.D(), Ha.c0_2.l(parameter, attr));
                            }
                        }
                        // The substitutor replaces each collected parameter, keyed by its D()
                        // value, with the projection computed for it.
                        Ha.Z_2 substitutor = Ha.Z_2.e(new Ha.P_2(linkedHashMap, false));
                        List upperBounds = typeParameter.getUpperBounds();
                        E9.k_2.d(upperBounds, "getUpperBounds(...)");
                        s9.h_2 erasedUpperBounds = eraser.V(substitutor, upperBounds, attr);
                        // When erasing the upper bounds yields any result, exactly one is
                        // required; two or more raise IllegalArgumentException and a single one
                        // becomes the erased type.
                        if (!erasedUpperBounds.K.isEmpty()) {
                            ((Ha.f_2) eraser.L).getClass();
                            if (erasedUpperBounds.K.S != 1) {
                                throw new IllegalArgumentException("Should only be one computed upper bound if no need to intersect all bounds".toString());
                            }
                            erasedType = (Ha.y_2) r9.k_2.x0(erasedUpperBounds);
                        } else {
                            // With no erased upper bound, the type falls back to eraser.s for the
                            // same attributes.
                            erasedType = eraser.s(attr);
                        }
                    }
                    return erasedType;
                case 12:
                    String str2 = (String) obj;
                    // A null token leaves the activity open; a non-null one finishes it with
                    // result code -1 and the token under the TOKEN extra.
                    if (str2 != null) {
                        Intent intent = new Intent();
                        intent.putExtra("TOKEN", str2);
                        LoginWebActivity loginWebActivity = (LoginWebActivity) this.target;
                        loginWebActivity.setResult(-1, intent);
                        loginWebActivity.finish();
                    }
                    return q9.l.a;
                case 13:
                    String str3 = (String) obj;
                    if (str3 != null) {
                        DeactivationListener listener = MfaNonProvisionedDeactivationWebActivity.listener;
                        if (listener != null) {
                            // A result that Ta.f_2.h0 matches against "error" with its flag set
                            // marks deactivation as failed; any other non-null result completes
                            // it.
                            if (Ta.f_2.h0(str3, "error", true)) {
                                listener.deactivationFailed.k(Boolean.TRUE);
                            } else {
                                // Completion passes a SettingsState with every flag false and both
                                // strings empty.
                                listener.complete(new SettingsState(false, "", false, "", false), "omaposti", "mfa");
                            }
                            ((MfaNonProvisionedDeactivationWebActivity) this.target).finish();
                        } else {
                            // The static listener must be set before this screen reports a result;
                            // when it is null, the call ends with an exception and the activity is
                            // not finished.
                            E9.k_2.i("listener");
                            throw null;
                        }
                    }
                    return q9.l.a;
                case 14:
                    StrongAuthCallbackParams strongAuthCallbackParams = (StrongAuthCallbackParams) obj;
                    if (strongAuthCallbackParams != null) {
                        String state = strongAuthCallbackParams.getState();
                        StrongAuthenticationWebActivity strongAuthenticationWebActivity = (StrongAuthenticationWebActivity) this.target;
                        MfaRepository repository = strongAuthenticationWebActivity.mfaRepository;
                        if (repository == null) {
                            E9.k_2.i("mfaRepository");
                            throw null;
                        }
                        // The returned state must match the state held by the repository; only
                        // then is the finalization code accepted.
                        if (E9.k_2.a(state, repository.state)) {
                            MfaRepository currentRepository = strongAuthenticationWebActivity.mfaRepository;
                            if (currentRepository == null) {
                                E9.k_2.i("mfaRepository");
                                throw null;
                            }
                            String code = strongAuthCallbackParams.getFinalizationCode();
                            E9.k_2.e(code, "code");
                            // The code is stored on the repository so the next step of the flow
                            // can read it there.
                            currentRepository.finalizationCode = code;
                            Long timestamp = MfaRepository.timestamp;
                            MfaListener authListener = StrongAuthenticationWebActivity.listener;
                            if (authListener != null) {
                                MfaListener previousListener = MfaPinCreationActivity.listener;
                                Intent intent2 = new Intent(strongAuthenticationWebActivity, (Class<?>) MfaPinCreationActivity.class);
                                // The listener is handed over through a static field before
                                // startActivity, so it is already in place when the PIN screen
                                // starts.
                                MfaPinCreationActivity.listener = authListener;
                                strongAuthenticationWebActivity.startActivity(intent2);
                                strongAuthenticationWebActivity.finish();
                            } else {
                                E9.k_2.i("listener");
                                throw null;
                            }
                        } else {
                            // A state equal to "wrong_user" picks one error message and any other
                            // mismatch picks another; both use the same title.
                            String message = E9.k_2.a(strongAuthCallbackParams.getState(), "wrong_user") ? strongAuthenticationWebActivity.getString(2131951834) : strongAuthenticationWebActivity.getString(2131952130);
                            E9.k_2.b(message);
                            int requestCode = MfaGenericErrorActivity.requestCode;
                            String title = strongAuthenticationWebActivity.getString(2131952211);
                            E9.k_2.d(title, "getString(...)");
                            // Opens the error screen, reports the mismatch, and then finishes this
                            // screen so the flow cannot continue from it.
                            strongAuthenticationWebActivity.startActivity(n6.b_2.c(strongAuthenticationWebActivity, title, message, false, 24));
                            ErrorReporter.report("vm.strongAuthCallbackReceived.observe", new Exception("ERROR SCREEN shown. State in provisioning flow does not match"));
                            strongAuthenticationWebActivity.finish();
                        }
                    }
                    return q9.l.a;
                case 15:
                    E9.k_2.e((c1.D_2) obj, "$this$addCallback");
                    List urlPatterns = WebActivity.urlPatterns;
                    WebActivity webActivity = (WebActivity) this.target;
                    // Goes back inside the web view only when it has history and the error value
                    // is exactly FALSE; with no history, a visible error or any other value, the
                    // activity finishes.
                    if (!webActivity.getWebView().canGoBack() || !E9.k_2.a(((androidx.lifecycle.y_2) webActivity.getViewModel().errorVisible.getValue()).d(), Boolean.FALSE)) {
                        webActivity.finish();
                    } else {
                        webActivity.getWebView().goBack();
                    }
                    return q9.l.a;
                case 16:
                    Boolean hasLocationConsentDeclaration = (Boolean) obj;
                    E9.k_2.b(hasLocationConsentDeclaration);
                    // Only true shows the consent; false does nothing.
                    if (hasLocationConsentDeclaration.booleanValue()) {
                        ((SettingsFragment) this.target).showLocationConsent();
                    }
                    return q9.l.a;
                case 17:
                    E9.k_2.e((String) obj, "it");
                    // Hands out increasing ids from the shared counter, ignoring the text: with
                    // the counter at 5 this returns 5 and leaves it at 6, and the same text passed
                    // twice gets two different ids.
                    return Integer.valueOf(((AtomicInteger) ((IdGenerator) this.target).nextId).getAndIncrement());
                case 18:
                    LocationItem location = (LocationItem) obj;
                    LocationListViewModel locationViewModel = (LocationListViewModel) this.target;
                    int index = 0;
                    List currentLocations = (List) locationViewModel.locations.d();
                    // A null list or a location not in it yields 0, the same value as a location
                    // at the first position.
                    if (currentLocations != null && currentLocations.contains(location)) {
                        List locationList = (List) locationViewModel.locations.d();
                        E9.k_2.b(locationList);
                        index = locationList.indexOf(location);
                    }
                    return Integer.valueOf(index);
                case 19:
                    Throwable th = (Throwable) obj;
                    // A non-null error is passed on to the target's g as R0.i_2 before the cleanup
                    // below; with null, only the cleanup runs.
                    if (th != null) {
                        ((R0.G_2) this.target).g.d(new R0.i_2(th));
                    }
                    Object lock = R0.G_2.k;
                    R0.G_2 dataStore = (R0.G_2) this.target;
                    // The static lock k guards the shared map j; the entry for this store is
                    // removed under it, keyed by the absolute path of its file.
                    synchronized (lock) {
                        R0.G_2.j.remove(dataStore.c().getAbsolutePath());
                    }
                    return q9.l.a;
                case 20:
                    PaymentProcessingResponse response = (PaymentProcessingResponse) obj;
                    PaymentMethod paymentMethod;
                    PaymentMethodType methodType;
                    // A null response or a response without a payment method yields a null type,
                    // and so a null logo.
                    if (response != null && (paymentMethod = response.getPaymentMethod()) != null) {
                        methodType = paymentMethod.getType();
                    } else {
                        methodType = null;
                    }
                    Object logo = null;
                    // Only user cards get a drawable; reaching this branch means response and its
                    // payment method were non-null when read above.
                    if (methodType == PaymentMethodType.USER_CARD) {
                        logo = ((Application) this.target).getDrawable(ResponseModelsKt.getLogo(response.getPaymentMethod().getCard()));
                    }
                    return logo;
                case 21:
                    R9.z_2 module = (R9.z_2) obj;
                    E9.k_2.e(module, "module");
                    // Asks the module's m() for what g gives for the target's u() value.
                    return module.m().g(((O9.i_2) this.target).u());
                case 22:
                    // The argument is not used beyond this call; the result comes from invoking
                    // the target with no arguments.
                    E9.k_2.e(obj, "it");
                    return ((D9.a_2) this.target).invoke();
                case 23:
                    I9.c_2 range = (I9.c_2) obj;
                    E9.k_2.e(range, "it");
                    // Applies Ta.f_2.G0 to the target text and the given range.
                    return Ta.f_2.G0((CharSequence) this.target, range);
                case 24:
                    qa.c_2 fqName2 = (qa.c_2) obj;
                    E9.k_2.e(fqName2, "fqName");
                    U9.C_2 moduleDescriptor = (U9.C_2) this.target;
                    ((U9.G_2) moduleDescriptor.Q).getClass();
                    // Builds a new U9.z_2 for the module and name on each call.
                    return new U9.z_2(moduleDescriptor, fqName2, moduleDescriptor.N);
                case 25:
                    Method method = (Method) obj;
                    boolean included = false;
                    // Synthetic methods are always excluded; non-enum classes include every other
                    // method.
                    if (!method.isSynthetic()) {
                        X9.o_2 javaClass = (X9.o_2) this.target;
                        if (javaClass.a.isEnum()) {
                            String name = method.getName();
                            boolean enumMember;
                            // For enum classes, only values() with no parameters and valueOf with
                            // a single String parameter are left out; for example valueOf(String)
                            // gives false, while valueOf(int) gives true.
                            if (E9.k_2.a(name, "values")) {
                                Class[] parameterTypes = method.getParameterTypes();
                                E9.k_2.d(parameterTypes, "getParameterTypes(...)");
                                enumMember = parameterTypes.length == 0;
                            } else if (E9.k_2.a(name, "valueOf")) {
                                enumMember = Arrays.equals(method.getParameterTypes(), new Class[]{String.class});
                            } else {
                                enumMember = false;
                            }
                            if (!enumMember) {
                                included = true;
                            }
                        } else {
                            included = true;
                        }
                    }
                    return Boolean.valueOf(included);
                case 26:
                    E9.k_2.e((R9.c_2) obj, "it");
                    // The argument is only passed to E9.k_2.e; the answer depends only on whether
                    // the key derived from the target is in the static map aa.G_2.j.
                    return aa.G_2.j.containsKey(c5.l0_2.i((U9.N_2) this.target));
                case 27:
                    qa.c_2 fq = (qa.c_2) obj;
                    E9.k_2.b(fq);
                    Map map = (Map) ((R.t) this.target).L;
                    E9.k_2.e(map, "values");
                    Map matchingEntries = new LinkedHashMap();
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        qa.c_2 packageName = (qa.c_2) entry.getKey();
                        if (!E9.k_2.a(fq, packageName)) {
                            E9.k_2.e(packageName, "packageName");
                            // An entry matches when its package equals fq, or equals what fq.e()
                            // gives; when fq.d() is true only the exact match counts.
                            if (!E9.k_2.a(fq.d() ? null : fq.e(), packageName)) {
                                continue;
                            }
                        }
                        matchingEntries.put(entry.getKey(), entry.getValue());
                    }
                    // An empty match map becomes null, so the method returns null without
                    // searching.
                    if (!(!matchingEntries.isEmpty())) {
                        matchingEntries = null;
                    }
                    if (matchingEntries != null) {
                        // Pick the entry whose package is closest to the requested one.
                        Iterator entryIterator = matchingEntries.entrySet().iterator();
                        Object closest;
                        if (!entryIterator.hasNext()) {
                            closest = null;
                        } else {
                            closest = entryIterator.next();
                            if (entryIterator.hasNext()) {
                                // Keeps the entry whose t4.k_2.T text against fq is shortest;
                                // because the test is strictly greater, a tie keeps the earlier
                                // entry in map order.
                                int minLength = t4.k_2.T((qa.c_2) ((Map.Entry) closest).getKey(), fq).b().length();
                                do {
                                    Object nextEntry = entryIterator.next();
                                    int entryLength = t4.k_2.T((qa.c_2) ((Map.Entry) nextEntry).getKey(), fq).b().length();
                                    if (minLength > entryLength) {
                                        closest = nextEntry;
                                        minLength = entryLength;
                                    }
                                } while (entryIterator.hasNext());
                            }
                        }
                        Map.Entry closestEntry = (Map.Entry) closest;
                        if (closestEntry != null) {
                            return closestEntry.getValue();
                        }
                    }
                    return null;
                case 28:
                    ((androidx.lifecycle.A_2) this.target).j(obj);
                    return q9.l.a;
                default:
                    // The default case handles every kind outside 0 to 28 and expects a
                    // BundleCatalog and a BundleUpdater.
                    BundleCatalog catalog = (BundleCatalog) obj;
                    E9.k_2.e(catalog, "catalog");
                    BundleUpdater updater = (BundleUpdater) this.target;
                    // A catalog with no bundles, or with none named "latest", changes nothing: no
                    // file is written and no download is started.
                    if (!catalog.getBundles().isEmpty()) {
                        Iterator bundleIterator = ((Iterable) catalog.getBundles()).iterator();
                        Object latest;
                        while (true) {
                            if (!bundleIterator.hasNext()) {
                                latest = null;
                                break;
                            }
                            Object candidateBundle = bundleIterator.next();
                            if (E9.k_2.a(((WebBundle) candidateBundle).getName(), "latest")) {
                                latest = candidateBundle;
                                break;
                            }
                        }
                        if (latest != null) {
                            VersionStore versionStore = updater.versionStore;
                            versionStore.getClass();
                            J5.f_2 logger = qb.a_2.a;
                            Object[] logArgs = new Object[0];
                            logger.getClass();
                            J5.f_2.e(logArgs);
                            File directory = versionStore.directory;
                            // The catalog is saved to version.json in the store's directory;
                            // opening the stream truncates any earlier content.
                            File versionFile = new File(directory, "version.json");
                            if (!versionFile.exists()) {
                                versionFile.createNewFile();
                            }
                            Charset charset = Ta.a_2.a;
                            FileOutputStream fileOutputStream = new FileOutputStream(versionFile);
                            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, charset);
                            // t4.j_2.i runs on the writer in both paths, with the write error when
                            // one occurs and with null otherwise, and the original error is
                            // rethrown.
                            try {
                                G6.n gson = versionStore.gson;
                                if (gson instanceof G6.n) {
                                    GsonInstrumentation.toJson(gson, catalog, outputStreamWriter);
                                } else {
                                    gson.getClass();
                                    GsonInstrumentation.toJson(gson, catalog, BundleCatalog.class, outputStreamWriter);
                                }
                            } catch (Throwable writeError) {
                                try {
                                    throw writeError;
                                } catch (Throwable rethrown) {
                                    t4.j_2.i(outputStreamWriter, writeError);
                                    throw rethrown;
                                }
                            }
                            t4.j_2.i(outputStreamWriter, null);
                            // With no current bundle, the catalog is saved but no update is looked
                            // for.
                            WebBundle current = (WebBundle) updater.currentBundle.e();
                            if (current != null) {
                                Iterator updateIterator = catalog.getBundles().iterator();
                                Object update;
                                while (true) {
                                    if (!updateIterator.hasNext()) {
                                        update = null;
                                        break;
                                    }
                                    update = updateIterator.next();
                                    WebBundle candidateUpdate = (WebBundle) update;
                                    // An update is the first bundle with the current bundle's name
                                    // but a different version; an equal version means nothing to
                                    // do.
                                    if (E9.k_2.a(candidateUpdate.getName(), current.getName()) && !E9.k_2.a(candidateUpdate.getVersion(), current.getVersion())) {
                                        break;
                                    }
                                }
                                WebBundle updateBundle = (WebBundle) update;
                                if (updateBundle != null) {
                                    // A cached copy is tried first; the network download below
                                    // runs only when installCached returns false.
                                    boolean installed = updater.installCached(updateBundle);
                                    if (installed) {
                                        J5.f_2 installedLogger = qb.a_2.a;
                                        Object[] installedArgs = new Object[0];
                                        installedLogger.getClass();
                                        J5.f_2.e(installedArgs);
                                    } else if (!installed) {
                                        String string5 = LocaleHelper.wrap(updater.contextHolder.context).getString(2131951757);
                                        E9.k_2.d(string5, "getString(...)");
                                        BundleDownloader downloader = updater.downloader;
                                        downloader.getClass();
                                        DownloadStore store = downloader.store;
                                        // A bundle already among the stored downloads is only
                                        // logged, so a second call does not queue the same bundle
                                        // twice.
                                        if (store.getDownloads().values().contains(updateBundle)) {
                                            J5.f_2 pendingLogger = qb.a_2.a;
                                            Object[] pendingArgs = new Object[0];
                                            pendingLogger.getClass();
                                            J5.f_2.e(pendingArgs);
                                        } else {
                                            Uri parse = Uri.parse(updateBundle.getUrl());
                                            // The request may run over metered and roaming
                                            // networks, and its description comes from a
                                            // locale-wrapped context.
                                            DownloadManager.Request description = new DownloadManager.Request(parse).setAllowedOverMetered(true).setAllowedOverRoaming(true).setTitle("ParcelApp").setDescription(string5);
                                            description.setNotificationVisibility(0);
                                            long enqueue = downloader.downloadManager.enqueue(description);
                                            Map downloads = store.getDownloads();
                                            // The new download id must not already be in the
                                            // stored map; a repeated id raises
                                            // IllegalArgumentException before anything is saved.
                                            if (!(!downloads.containsKey(Long.valueOf(enqueue)))) {
                                                throw new IllegalArgumentException("Failed requirement.".toString());
                                            }
                                            G6.n storeGson = (G6.n) store.gson.getValue();
                                            q9.f_2 pair = new q9.f_2(Long.valueOf(enqueue), updateBundle);
                                            Map updatedDownloads;
                                            // An empty map is replaced by a one-entry map from the
                                            // pair; otherwise a copy with the new entry added is
                                            // built, leaving the map read from the store
                                            // unchanged.
                                            if (downloads.isEmpty()) {
                                                updatedDownloads = r9.x.K(pair);
                                            } else {
                                                LinkedHashMap linkedHashMap3 = new LinkedHashMap(downloads);
                                                linkedHashMap3.put(Long.valueOf(enqueue), updateBundle);
                                                updatedDownloads = linkedHashMap3;
                                            }
                                            String json2 = !(storeGson instanceof G6.n) ? storeGson.h(updatedDownloads) : GsonInstrumentation.toJson(storeGson, updatedDownloads);
                                            E9.k_2.d(json2, "toJson(...)");
                                            // Saves the whole id-to-bundle map as JSON under
                                            // downloadsKey, replacing the earlier value.
                                            store.preferences.putString(store.downloadsKey, json2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    return q9.l.a;
            }
        } catch (Throwable thrown) {
            // Any Throwable from a case, checked or not, leaves through this call unwrapped; the
            // throw keyword only satisfies the compiler, since the helper never returns.
            throw rethrowUnchecked(thrown);
        }
    }

    // Lets checked exceptions (e.g. from file I/O) pass without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is, checked
        // or not, and the method never returns normally.
        throw (T) thrown;
    }
}

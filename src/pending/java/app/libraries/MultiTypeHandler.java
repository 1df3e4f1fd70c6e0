/*
 * Bundles many unrelated callback and builder roles into one class, and the kind chosen at
 * construction together with the untyped value field decides which role an instance plays. Each
 * interface method casts value to the type it needs, so an instance only works for the methods
 * that match how it was built, and other calls fail with ClassCastException. Methods that serve
 * several roles switch on kind to pick a branch. The descriptor-copier setters only validate their
 * arguments and return this for chaining, and the content-builder methods need the ClipData
 * constructor, whose value is a ContentInfo.Builder.
 */
package app.libraries;

import accessibility.ViewAction;

import annotations.AnnotationSet;

import bottomsheet.EdgeCallback;
import bottomsheet.SheetDialog;

import bridge.JsMessage;

import app.dispatch.MultiTaskHandler;

import camera.CaptureWorker;
import camera.SessionHolder;

import checks.NullChecks;

import app.ui.flow.MainViewModel;
import common.ServiceLocator;

import compat.RecordSupport;

import construction.InstanceFactory;

import crypto.CipherSource;
import crypto.EngineFactory;

import delivery.TransportProviderImpl;

import descriptors.CallableFunction;
import descriptors.DeclarationOwner;
import descriptors.DescriptorCopier;
import descriptors.ReceiverInfo;
import descriptors.VisibilityLevel;

import display.InAppMessageDisplay;
import display.MessageDisplayHandler;

import encoding.EncoderConfig;
import encoding.JsonEncoderContext;

import enums.Ordinals;

import errors.ErrorFunction;

import fiam.DismissListener;
import fiam.DisplayLog;

import fragments.MenuProviderEntry;

import futures.FutureResultCallback;

import impl.MessageCallbacksImpl;

import inject.LazyProvider;

import internal.Unreachable;

import json.JsonEngineBuilder;

import log.CameraLog;

import menu.MenuCallback;
import menu.MenuModel;

import app.mfa.DispatchingCallback;
import mfa.MfaTimings;
import mfa.ProvisioningListener;
import mfa.ProvisioningState;
import mfa.ProvisioningViewModel;

import model.DismissType;
import model.MessageCallbacks;

import names.DeclarationName;

import objects.ObjectUtils;

import observers.ValueObserver;

import pager.PageAccessibilityHelper;

import quirks.ConfigQuirk;
import quirks.QuirkRegistry;
import quirks.SessionQuirk;

import repository.SessionRegistry;

import runtime.StateValue;
import runtime.ValueProvider;

import rx.PairConsumer;
import rx.ValueCallback;

import sessions.SessionEvent;

import app.bridge.payload.MessageChannelWebView;
import app.bridge.payload.SsoErrorPayload;
import sso.SsoMessages;

import substitution.Substitution;

import support.ContentInfoWrapper;
import support.MenuClickCallback;
import support.StringBuilderJoiner;
import support.ToolbarItemClickListener;
import support.ToolbarMenuClickHandler;

import transport.EventEncoding;
import transport.EventPriority;
import transport.TransportEvent;
import transport.TransportProvider;

import typesystem.TypeRef;

import uicore.ContentBuilder;
import uicore.ContentBuilders;
import uicore.ContentInfoHolder;
import uicore.InsetsListener;
import uicore.InsetsWrapper;
import uicore.ViewFitting;
import uicore.ViewHelpers;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.B_2;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.JsonIOException;
import com.jalviza.arrow.data.api.mfa.MfaOperationResult;
import com.jalviza.arrow.ui.identification.MfaDeviceProvisioningStartActivity;
import com.jalviza.arrow.ui.mainframe.MainWebActivity;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.NoSuchPaddingException;

public class MultiTypeHandler implements MenuCallback, ValueCallback, InsetsListener, ContentBuilder, ViewAction, FutureResultCallback, ValueObserver, CipherSource, InstanceFactory, DescriptorCopier, PairConsumer, DismissListener, ValueProvider {
    public static volatile MultiTypeHandler instance;
    /**
     * Selects the role; only the constructors set it, and the methods that switch on it send every
     * unlisted kind to the default branch.
     */
    public final int kind;
    /**
     * The object a role operates on; its runtime type depends on kind and constructor, and it
     * stays null for kind 8 or when no config quirk is found.
     */
    public Object value;

    /**
     * Fixes kind at 25 and copies the setting of the located ConfigQuirk, leaving value null when
     * the locator has none.
     */
    public MultiTypeHandler(ServiceLocator locator) {
        this.kind = 25;

        ConfigQuirk quirk = (ConfigQuirk) locator.get(ConfigQuirk.class);
        if (quirk == null) {
            this.value = null;
        } else {
            this.value = quirk.setting;
        }
    }

    public MultiTypeHandler(Object obj, int value) {
        this.kind = value;
        this.value = obj;

    }

    /**
     * Kind 8 leaves value null, 23 gets a built JSON engine, 26 gets the registered SessionQuirk,
     * and any other kind starts with an empty HashSet, the shape LibraryVersionReport locks on and
     * reads.
     */
    public MultiTypeHandler(int value) {
        this.kind = value;
        switch (value) {
            case 8:
                return;
            case 23:
            case 26:
                break;
            default:
                this.value = new HashSet();
                return;
        }
        // Reached only for kinds 23 and 26, since every other kind has already returned in the
        // first switch.
        switch (this.kind) {
            case 23:
                this.value = com.jalviza.arrow.util.CommonUtilsKt.buildJson(new JsonEngineBuilder());
                return;
            case 26:
                this.value = (SessionQuirk) QuirkRegistry.instance.get(SessionQuirk.class);
                return;
            default:
                return;
        }
    }

    /**
     * Kind 7 wraps a ContentInfo builder for the clip and flags; setLinkUri, setFlags, setExtras
     * and build all cast value to that builder.
     */
    public MultiTypeHandler(ClipData data, int flags) {
        this.kind = 7;

        this.value = ContentBuilders.create(data, flags);
    }

    /**
     * Returns normally only for an empty list; the first element of a non-empty list goes to
     * Unreachable.reject, and if that returns, throw null raises a NullPointerException.
     */
    public static void checkEmpty(List list) {
        Iterator it = list.iterator();
        if (it.hasNext()) {
            Unreachable.reject(it.next());
            throw null;
        }
    }

    @Override
    public DescriptorCopier setSignatureChange() {
        return this;
    }

    @Override
    public DescriptorCopier setKind(int kind) {
        // kind is passed to checkParameter before the copier returns itself; the value is not
        // stored.
        StringBuilderJoiner.checkParameter(kind, "kind");
        return this;
    }

    @Override
    public Object create(String str) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // value must be an EngineFactory; the algorithm string is forwarded with a null second
        // argument, and the checked crypto exceptions propagate to the caller.
        return ((EngineFactory) this.value).getInstance(str, null);
    }

    @Override
    public DescriptorCopier setPreserveSourceElement() {
        return this;
    }

    @Override
    public DescriptorCopier setOwner(DeclarationOwner owner) {
        NullChecks.checkNotNull(owner, "owner");
        return this;
    }

    @Override
    public void setLinkUri(Uri uri) {
        ContentBuilders.setLinkUri((ContentInfo.Builder) this.value, uri);
    }

    @Override
    public DescriptorCopier setReceiver(ReceiverInfo receiver) {
        return this;
    }

    @Override
    public DescriptorCopier setReturnType(TypeRef type) {
        NullChecks.checkNotNull(type, "type");
        return this;
    }

    @Override
    public DescriptorCopier setDropOriginalInContainingParts() {
        return this;
    }

    @Override
    public void onFailure(Throwable th) {
        switch (this.kind) {
            // Kind 13 expects a SessionHolder, and the work runs under its lock so the state read
            // cannot change between the release and the abort decision.
            case 13:
                synchronized (((SessionHolder) this.value).lock) {
                    ((CaptureWorker) ((SessionHolder) this.value).handler.value).release();
                    int stateIndex = Ordinals.ordinalOf(((SessionHolder) this.value).state);
                    // Only state ordinals 3, 5 and 6 trigger a warning and abort, and a
                    // CancellationException never does.
                    if ((stateIndex == 3 || stateIndex == 5 || stateIndex == 6) && !(th instanceof CancellationException)) {
                        CameraLog.warn("CaptureSession", "Opening session with fail ".concat(StringBuilderJoiner.stateName(((SessionHolder) this.value).state)), th);
                        ((SessionHolder) this.value).abort();
                    }
                }
                return;
            default:
                // Any other kind expects a CaptureWorker. Sessions registered before it are told
                // they closed, the loop stops at this worker so later ones are not notified, and
                // the worker is then removed from the closing set under the registry lock.
                CaptureWorker worker = (CaptureWorker) this.value;
                worker.notifyClosed();
                SessionRegistry registry = worker.registry;
                // e.g. sessions [A, B, W, C] with this worker W: A and B get notifyClosed and C
                // does not, while W itself was notified just above.
                Iterator it = registry.getSessions().iterator();
                while (it.hasNext()) {
                    CaptureWorker other = (CaptureWorker) it.next();
                    if (other == worker) {
                        break;
                    }
                    other.notifyClosed();
                }
                synchronized (registry.lock) {
                    ((LinkedHashSet) registry.closingSessions).remove(worker);
                }
                return;
        }
    }

    @Override
    public DescriptorCopier setHiddenToOvercomeSignatureClash() {
        return this;
    }

    @Override
    public DescriptorCopier setHiddenForResolutionEverywhereBesideSupercalls() {
        return this;
    }

    @Override
    public InsetsWrapper onApplyInsets(View view, InsetsWrapper insets) {
        switch (this.kind) {
            case 4:
                AppBarLayout appBarLayout = (AppBarLayout) this.value;
                appBarLayout.getClass();
                WeakHashMap weakHashMap = ViewHelpers.viewMap;
                InsetsWrapper newInsets = null;
                // Insets are kept only when the view fits system windows; otherwise null is
                // stored, which still counts as a change if insets were stored before.
                if (ViewFitting.fitsSystemWindows(appBarLayout)) {
                    newInsets = insets;
                }
                if (!ObjectUtils.equal(appBarLayout.Q, newInsets)) {
                    appBarLayout.Q = newInsets;
                    // Drawing is enabled only when h0 is set and the top inset is positive, and
                    // the layout request lets the view react to the new inset.
                    appBarLayout.setWillNotDraw(!(appBarLayout.h0 != null && appBarLayout.getTopInset() > 0));
                    appBarLayout.requestLayout();
                    break;
                }
                break;
            default:
                // Other kinds expect a SheetDialog. The old edge callback is removed before a new
                // one is made for these insets, so at most one callback from this path stays
                // registered on the behavior.
                SheetDialog dialog = (SheetDialog) this.value;
                EdgeCallback previous = dialog.edgeToEdgeCallback;
                if (previous != null) {
                    dialog.behavior.G0_3.remove(previous);
                }
                dialog.edgeToEdgeCallback = new EdgeCallback(dialog.container, insets);
                dialog.edgeToEdgeCallback.setWindow(dialog.getWindow());
                BottomSheetBehavior behavior = dialog.behavior;
                EdgeCallback callback = dialog.edgeToEdgeCallback;
                ArrayList list = behavior.G0_3;
                // The contains check keeps the same callback from being added twice if the list
                // already holds it.
                if (!list.contains(callback)) {
                    list.add(callback);
                }
                break;
        }
        // Insets are returned unchanged in both branches, so this listener never consumes them.
        return insets;
    }

    @Override
    public void setFlags(int i) {
        ContentBuilders.setFlags((ContentInfo.Builder) this.value, i);
    }

    /**
     * value must be an EncoderConfig, whose encoders and null-handling are passed to a fresh
     * context on each call.
     */
    public String toJson(Object obj) {
        StringWriter stringWriter = new StringWriter();
        try {
            EncoderConfig config = (EncoderConfig) this.value;
            JsonEncoderContext context = new JsonEncoderContext(stringWriter, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
            context.add(obj);
            // Closing the context and flushing its writer pushes buffered output into the
            // StringWriter before it is read.
            context.close();
            context.jsonWriter.flush();
        } catch (IOException unused) {
        }
        // An IOException is swallowed, so the result holds only what was written before it,
        // possibly an empty string.
        return stringWriter.toString();
    }

    /**
     * value must be a LazyProvider that yields a TransportProviderImpl; each call looks up the
     * named transport with JSON encoding and schedules the event at default priority.
     */
    public void sendSessionEvent(SessionEvent event) {
        ((TransportProviderImpl) ((TransportProvider) ((LazyProvider) this.value).get())).getTransport("FIREBASE_APPQUALITY_SESSION", new EventEncoding("json"), new DispatchingCallback(this, 1)).schedule(new TransportEvent(event, EventPriority.DEFAULT, null), new MultiTaskHandler(17));
    }

    @Override
    public void onChanged(Object obj) {
        switch (this.kind) {
            // Kind 2 expects an MfaOperationResult and a ProvisioningViewModel value; the state
            // goes to IDLE first, then to SUCCESS or ERROR.
            case 2:
                MfaOperationResult result = (MfaOperationResult) obj;
                NullChecks.checkNotNull(result, "it");
                ProvisioningViewModel viewModel = (ProvisioningViewModel) this.value;
                viewModel.state.j(ProvisioningState.IDLE);
                boolean success = result.getSuccess();
                B_2 state = viewModel.state;
                if (success) {
                    state.j(ProvisioningState.SUCCESS);
                    ProvisioningListener listener = viewModel.listener;
                    // The listener must be assigned before a result arrives; if it is null,
                    // throwUninitialized is called and execution never continues past the throw.
                    if (listener == null) {
                        NullChecks.throwUninitialized("listener");
                        throw null;
                    }
                    // The listener is notified before the one-shot success event fires; the error
                    // branch below keeps the same order and also reports an error.
                    listener.onComplete();
                    viewModel.successEvent.k(Boolean.TRUE);
                } else {
                    state.j(ProvisioningState.ERROR);
                    ProvisioningListener listener = viewModel.listener;
                    if (listener == null) {
                        NullChecks.throwUninitialized("listener");
                        throw null;
                    }
                    listener.onComplete();
                    viewModel.errorEvent.k(Boolean.TRUE);
                    com.jalviza.arrow.util.CommonUtilsKt.reportError("mfaRepository.completeDeviceProvisionFlow", new Exception("ERROR SCREEN shown. "));
                }
                return;
            default:
                // Other kinds expect a Boolean and a MainWebActivity value; false does nothing,
                // and a null Boolean would throw on unboxing.
                if ((Boolean) obj) {
                    MainWebActivity activity = (MainWebActivity) this.value;
                    // The flag is saved with apply, so the write happens asynchronously while the
                    // provisioning screen starts.
                    activity.getViewModel().getSettings().preferences.sharedPreferences.edit().putBoolean("PREF_KEY_MFA_MARKETING_SCREEN_WAS_SHOWN", true).apply();
                    Long delay = MfaTimings.delay;
                    MainViewModel mainViewModel = activity.getViewModel();
                    ProvisioningListener previousListener = MfaDeviceProvisioningStartActivity.listener;
                    Intent intent = new Intent(activity, MfaDeviceProvisioningStartActivity.class);
                    // The started activity's static listener and launch flag are set before
                    // startActivity, and the main view model becomes that listener.
                    MfaDeviceProvisioningStartActivity.listener = mainViewModel;
                    MfaDeviceProvisioningStartActivity.launchRequested = true;
                    activity.startActivity(intent);
                }
                return;
        }
    }

    @Override
    public void accept(Object bool, Object obj) {
        Boolean bool2 = (Boolean) bool;
        Throwable th = (Throwable) obj;
        MessageChannelWebView webView = (MessageChannelWebView) this.value;
        webView.getClass();
        com.jalviza.arrow.util.CommonUtilsKt.reportError("handleRefreshNon401Error", new Exception("Token refresh error (400). Not logging out now."));
        webView.sendMessage(new JsMessage(SsoMessages.toMessage(new SsoErrorPayload(false, "400", null), null, null), null));
    }

    @Override
    public Object construct() {
        switch (this.kind) {
            // Kind 17 expects value to be a Type such as EnumMap<Color, String>, which yields new
            // EnumMap(Color.class); a raw EnumMap or a wildcard or type-variable key fails with
            // JsonIOException.
            case 17:
                Type type = (Type) this.value;
                if (!(type instanceof ParameterizedType)) {
                    throw new JsonIOException("Invalid EnumMap type: " + type.toString());
                }
                Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (!(elementType instanceof Class)) {
                    throw new JsonIOException("Invalid EnumMap type: " + type.toString());
                }
                return new EnumMap((Class) elementType);
            default:
                // Other kinds expect a no-arg Constructor, and passing null as the argument array
                // invokes it with no arguments.
                Constructor constructor = (Constructor) this.value;
                try {
                    return constructor.newInstance(null);
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectiveAccess.describeConstructor(constructor)
                            + "' with no args", e);
                } catch (InvocationTargetException e) {
                    // The cause is wrapped instead of the InvocationTargetException, so the
                    // exception thrown by the constructor itself is what gets reported.
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectiveAccess.describeConstructor(constructor)
                            + "' with no args", e.getCause());
                } catch (IllegalAccessException e) {
                    RecordSupport recordHelper = ReflectiveAccess.recordHelper;
                    throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.11.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                            e);
                }
        }
    }

    @Override
    public DescriptorCopier setSubstitution(Substitution substitution) {
        return this;
    }

    @Override
    public DescriptorCopier setCopyOverrides() {
        return this;
    }

    @Override
    public DescriptorCopier setVisibility(VisibilityLevel visibility) {
        NullChecks.checkNotNull(visibility, "visibility");
        return this;
    }

    @Override
    public void onDismiss() {
        // value must be a MessageDisplayHandler.
        MessageDisplayHandler handler = (MessageDisplayHandler) this.value;
        InAppMessageDisplay messageDisplay = handler.display;
        // Dismissal is reported as AUTO only while a message is shown and callbacks exist;
        // clearing both below means a repeated call reports nothing but still removes the view.
        if (messageDisplay.inAppMessage != null) {
            MessageCallbacks callbacks = messageDisplay.callbacks;
            if (callbacks != null) {
                DismissType dismissType = DismissType.AUTO;
                ((MessageCallbacksImpl) callbacks).messageDismissed(dismissType);
            }
        }
        InAppMessageDisplay currentDisplay = handler.display;
        currentDisplay.getClass();
        DisplayLog.logDebug("Dismissing fiam");
        currentDisplay.removeFrom(handler.activity);
        currentDisplay.inAppMessage = null;
        currentDisplay.callbacks = null;
    }

    @Override
    public void onSuccess(Object obj) {
        switch (this.kind) {
            case 13:
                Void result = (Void) obj;
                return;
            default:
                Void ignored = (Void) obj;
                return;
        }
    }

    @Override
    public boolean perform(View view) {
        // The target is one past the page shown by the passed view, while scrolling acts on the
        // helper's pager; with e0 false nothing moves, yet true is returned either way.
        int item = ((ViewPager2) view).getCurrentItem() + 1;
        ViewPager2 viewPager = (ViewPager2) ((PageAccessibilityHelper) this.value).viewPager;
        if (viewPager.e0) {
            viewPager.c(item, true);
        }
        return true;
    }

    @Override
    public DescriptorCopier setParameters(List list) {
        return this;
    }

    @Override
    public boolean onItemSelected(MenuModel menuModel, MenuItem menuItem) {
        // value must be an ActionMenuView, and without a click callback the item counts as not
        // handled.
        MenuClickCallback clickCallback = ((ActionMenuView) this.value).n0;
        boolean handled = false;
        if (clickCallback == null) {
            return false;
        }
        Toolbar toolbar = ((ToolbarMenuClickHandler) clickCallback).toolbar;
        Iterator it = ((CopyOnWriteArrayList) toolbar.t0.menuProviders).iterator();
        int i = 0;
        // Stops at the first menu provider whose owner reports the item handled; the toolbar's own
        // item listener is consulted only when none did.
        while (true) {
            if (it.hasNext()) {
                if (!((MenuProviderEntry) it.next()).owner.isMenuHandled()) {
                    continue;
                } else {
                    i = 1;
                    break;
                }
            } else {
                break;
            }
        }
        if (i != 0) {
            handled = true;
        } else {
            ToolbarItemClickListener itemClickListener = toolbar.v0;
            if (itemClickListener != null) {
                handled = itemClickListener.onMenuItemClick(menuItem);
            }
        }
        if (handled) {
            return true;
        }
        return false;
    }

    @Override
    public void setExtras(Bundle bundle) {
        ContentBuilders.setExtras((ContentInfo.Builder) this.value, bundle);
    }

    @Override
    public void onModeChange(MenuModel menuModel) {
        // Forwards the mode change to the menu view's i0 callback when one is set.
        MenuCallback callback = ((ActionMenuView) this.value).i0;
        if (callback != null) {
            callback.onModeChange(menuModel);
        }
    }

    @Override
    public DescriptorCopier setAdditionalAnnotations(AnnotationSet additionalAnnotations) {
        NullChecks.checkNotNull(additionalAnnotations, "additionalAnnotations");
        return this;
    }

    @Override
    public StateValue getState() {
        return (StateValue) this.value;
    }

    @Override
    public DescriptorCopier setName(DeclarationName name) {
        NullChecks.checkNotNull(name, "name");
        return this;
    }

    @Override
    public DescriptorCopier setPreserveOriginal() {
        return this;
    }

    @Override
    public CallableFunction buildDescriptor() {
        // Returns value cast to ErrorFunction, so this role needs an ErrorFunction value.
        return (ErrorFunction) this.value;
    }

    @Override
    public ContentInfoHolder build() {
        // Builds the ContentInfo from the kind 7 builder and wraps it in a holder.
        return new ContentInfoHolder(new ContentInfoWrapper(((ContentInfo.Builder) this.value).build()));
    }
}

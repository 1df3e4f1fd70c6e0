/*
 * Defers many unrelated small jobs behind one Runnable. Each instance pairs an integer code with a
 * target object, and run() switches on the code, casts the target to the type that code needs and
 * does the work. The larger branches drive MFA screens: a PIN-signed authentication, a signed
 * deactivation, and PIN change and PIN creation requests. These run on the IO scheduler and report
 * on the main thread through view-model callbacks and LiveData. Other branches report a READY
 * timeout, fetch the advertising ID, step device and session controllers, hand off a queued task,
 * adjust views, cancel or flush resources, and build emoji metadata from a fetched font. A failure
 * anywhere in run() is rethrown unwrapped through sneakyThrow.
 */
package app.mfa;

import adid.AdIdClient;
import adid.AdIdInfo;
import advertising.AdvertisingIdLoader;
import advertising.AdvertisingResult;
import advertising.AdvertisingStatus;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import androidx.lifecycle.MutableLiveData;
import bindings.MfaPinChangeBinding;
import charsets.TextCharsets;
import collectionutils.ArrayUtils;
import collectionutils.CollectionUtils;
import collectionutils.EmptyList;
import collectionutils.ListUtils;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.jalviza.arrow.data.api.mfa.DeactivateProvisioningBody;
import com.jalviza.arrow.ui.identification.MfaAddBiometricsActivity;
import com.jalviza.arrow.ui.identification.MfaAuthenticationActivity;
import com.jalviza.arrow.ui.identification.MfaDeactivationActivity;
import com.jalviza.arrow.ui.identification.MfaPinChangeActivity;
import com.jalviza.arrow.ui.identification.MfaPinCreationActivity;
import com.jalviza.arrow.ui.identification.MfaPinForgotStartActivity;
import com.jalviza.arrow.util.BundleInfo;
import com.jalviza.arrow.util.SchedulerProvider;
import com.jalviza.arrow.util.UiUtils;
import completables.FailedTask;
import completables.RelayObserver;
import consumers.EmptyConsumer;
import device.DeviceCallback;
import device.DeviceController;
import device.SessionCallback;
import device.SessionHandle;
import device.StateChecker;
import disposablehelpers.DisposableSlot;
import disposablehelpers.DisposableSlots;
import disposables.Cancellation;
import emojiload.FontRequestLoader;
import errors.FatalErrors;
import fontfiles.FontFiles;
import fontinfo.FontFetchResult;
import functions.DefaultCallbacks;
import handlers.DefaultHandler;
import handles.ViewHandle;
import holders.RegistryHolder;
import intrinsics.Intrinsics;
import logtree.Logger;
import app.ui.flow.MainViewModel;
import mainthread.MainSchedulers;
import metadata.MetadataRepo;
import mfarepo.MfaRepository;
import observers.CallbackObserver;
import pendingaction.CancelableAction;
import pipeline.PendingWork;
import pipeline.ProcessingStage;
import pipeline.QueuedTask;
import pipeline.TaskQueue;
import plugins.ErrorPlugins;
import polling.Poller;
import presenter.ViewPresenter;
import reactive.CompletableTask;
import reactive.CompletionObserver;
import reactive.SingleTask;
import reactive.TaskScheduler;
import resources.Batch;
import resources.ClosableResource;
import resources.Flusher;
import resources.ResourceJob;
import resources.ResourceRegistry;
import runners.DelayedTask;
import runners.RunnableTarget;
import runners.ScheduledTask;
import runners.TaskOptions;
import singles.CallbackSingle;
import singles.DeliveredSingle;
import stages.PipelineStage;
import strings.StringJoin;
import support.CallbackSupport;
import support.CancellableFuture;
import support.MetadataParser;
import tooltips.TooltipShowTask;
import tooltipui.TooltipController;
import tooltipui.TooltipItem;
import trace.EmojiTrace;
import trace.EmojiTraceConfig;
import typefaces.FontTypefaces;
import units.UnitValue;
import wrappers.TaskCallback;

import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.charset.Charset;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeoutException;

/**
 * Each object stands for one deferred job. taskId picks the branch of run(), and target is the
 * object that branch casts and works on. If the code and the target's type don't match, the cast
 * throws ClassCastException when run() executes, not when the object is built.
 */
public final class MfaTaskRunnable implements Runnable {
    /**
     * Selects the branch of run(). Values 0 to 28 pick a named branch, and every other value,
     * negative ones included, falls to the default branch, which treats target as a
     * RegistryHolder.
     */
    public final int taskId;
    /**
     * Receiver of the job, whose required type depends on taskId. Only the branch for 12 tolerates
     * null; every other branch dereferences it or rejects it through checkNotNullParameter.
     */
    public final Object target;

    /**
     * Fixes taskId at 6, so run() calls execute() on the ScheduledTask. options is not stored and
     * has no effect on the job.
     */
    public MfaTaskRunnable(ScheduledTask task, TaskOptions options) {
        taskId = 6;
        target = task;
    }

    /**
     * General form used for every other code. Nothing here checks that target fits taskId.
     */
    public MfaTaskRunnable(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    /**
     * Builds emoji metadata for the FontRequestLoader held in target and reports through the
     * loader's callback: onLoaded on success, onFailed on any throwable. cleanUp runs on both
     * paths.
     */
    private final void loadEmojiMetadata() {
        FontRequestLoader loader = (FontRequestLoader) target;
        Object lock;
        lock = loader.lock;
        // Returns early when no callback is registered, reading it under the same lock that guards
        // it in the reporting blocks below. A loader without a callback therefore fetches nothing.
        synchronized (lock) {
            if (loader.callback == null) {
                return;
            }
        }
        try {
            FontFetchResult fontInfo = loader.retrieveFontInfo();
            int resultCode = fontInfo.resultCode;
            if (resultCode == 2) {
                Object pendingLock;
                pendingLock = loader.lock;
                synchronized (pendingLock) {}
            }
            // Any result code other than 0 throws. The outer catch turns that into onFailed, so a
            // result of 2 also ends as a failure, after the lock above has been taken.
            if (resultCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
            }
            MetadataRepo metadata;
            try {
                int traceLevel = EmojiTraceConfig.level;
                // Two trace sections are opened, an outer one here and an inner one around
                // MetadataRepo creation, and every path closes both. On success the inner section
                // closes after the inner try and the outer one after the outer try. On a failure
                // inside the inner try, its catch closes one, and the rethrow reaches the outer
                // catch, which closes the other.
                EmojiTrace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                Context context = loader.context;
                FontFetchResult[] fonts = {fontInfo};
                // The typeface is built from the single fetched font, and the same font's uri is
                // memory-mapped so its metadata can be parsed from the buffer. If either is
                // missing, the job fails.
                Typeface typeface = FontTypefaces.impl.createFromFonts(context, fonts, 0);
                MappedByteBuffer buffer = FontFiles.map(loader.context, fontInfo.uri);
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    EmojiTrace.beginSection("EmojiCompat.MetadataRepo.create");
                    // MetadataParser reads the metadata out of the mapped buffer, and the result
                    // is paired with the typeface in one MetadataRepo, which is what onLoaded
                    // receives.
                    metadata = new MetadataRepo(typeface, MetadataParser.parse(buffer));
                } catch (Throwable error) {
                    int innerTraceLevel = EmojiTraceConfig.level;
                    EmojiTrace.endSection();
                    throw error;
                }
                EmojiTrace.endSection();
            } catch (Throwable error) {
                int traceLevel = EmojiTraceConfig.level;
                EmojiTrace.endSection();
                throw error;
            }
            EmojiTrace.endSection();
            // The callback is read again under the lock because it can change between the first
            // check and here. If it is null now, the built metadata is dropped and only cleanUp
            // runs.
            synchronized (loader.lock) {
                CallbackSupport callback = loader.callback;
                if (callback != null) {
                    callback.onLoaded(metadata);
                }
            }
            loader.cleanUp();
        } catch (Throwable error) {
            synchronized (loader.lock) {
                CallbackSupport callback = loader.callback;
                if (callback != null) {
                    callback.onFailed(error);
                }
            }
            loader.cleanUp();
        }
    }

    @Override
    public final void run() {
        try {
            // Scratch values shared by the branches. stepIndex stays -1 when a step LiveData holds
            // null, so no step branch matches. bundleUrl stays null when there is no active
            // bundle. stepResult records whether case 3 advanced to a next step.
            int stepIndex = -1;
            String bundleUrl = null;
            Object stepResult = null;
            switch (taskId) {
                case 0:
                    {
                        int companion = MfaAuthenticationActivity.Companion;
                        MfaAuthenticationActivity activity = (MfaAuthenticationActivity) target;
                        Intrinsics.checkNotNullParameter(activity, "this$0");
                        MfaAuthenticationViewModel viewModel = activity.getViewModel();
                        // The PIN is read first. Then the error is reset to an empty message and
                        // the state set to LOADING before any request is built, so the screen
                        // shows progress even when the request fails at once.
                        String pin = activity.getPinInput().getPin();
                        Object[] args = new Object[0];
                        Logger.debug(args);
                        ErrorMessage noError = new ErrorMessage("", "");
                        viewModel.error.setValue(noError);
                        AuthenticationState loading = AuthenticationState.LOADING;
                        viewModel.state.setValue(loading);
                        MfaRepository repository = viewModel.getMfaRepository();
                        String requestId = viewModel.requestId;
                        String sessionId = viewModel.sessionId;
                        boolean trusted = viewModel.trusted;
                        // The PIN text becomes UTF-8 bytes, and pinSigner signs them; authenticate
                        // receives the signature, not the raw PIN bytes.
                        byte[] pinBytes = pin.getBytes(TextCharsets.UTF_8);
                        Intrinsics.checkNotNullExpressionValue(pinBytes, "getBytes(...)");
                        Logger.trace();
                        CompletableTask completable;
                        // With no request ID, or when pinSigner returns null, the call becomes a
                        // task that fails immediately. The same observer then reports the error
                        // through onError instead of an exception escaping from here.
                        if (requestId == null) {
                            IllegalStateException error = new IllegalStateException("No MFA request ID");
                            completable = new FailedTask(error, 0);
                        } else {
                            byte[] pinSignature = repository.pinSigner.sign(pinBytes);
                            if (pinSignature != null) {
                                completable = repository.authenticate(requestId, trusted, pinSignature);
                            } else {
                                IllegalStateException error = new IllegalStateException("Device not provisioned");
                                completable = new FailedTask(error, 0);
                            }
                        }
                        viewModel.getSchedulers();
                        TaskScheduler subscribeScheduler = SchedulerProvider.io();
                        viewModel.getSchedulers();
                        TaskScheduler observeScheduler = MainSchedulers.mainThread();
                        // CallbackObserver receives the error consumer before the completion
                        // action in this branch. The single-result branches below pass success
                        // first and error second.
                        AuthenticationCompleteAction onComplete = new AuthenticationCompleteAction(viewModel, 2);
                        AuthenticationErrorConsumer onError = new AuthenticationErrorConsumer(viewModel, 1);
                        CallbackObserver observer = new CallbackObserver(0, onError, onComplete);
                        Objects.requireNonNull(observer, "observer is null");
                        // Subscribes on the background scheduler and delivers the result on the main thread.
                        try {
                            // The observer is wrapped twice. The inner RelayObserver hands results
                            // to the main-thread scheduler, and the outer one subscribes to the
                            // completable when the IO scheduler runs it. onSubscribe is called
                            // before scheduling, so downstream holds the outer wrapper before any
                            // result can arrive. The Cancellation returned by schedule is stored
                            // in that same wrapper's slot.
                            CompletionObserver observeOnObserver = new RelayObserver(observer, observeScheduler);
                            Objects.requireNonNull(observeOnObserver, "observer is null");
                            try {
                                RelayObserver subscribeOnObserver = new RelayObserver(observeOnObserver, completable);
                                observeOnObserver.onSubscribe(subscribeOnObserver);
                                Cancellation scheduled = subscribeScheduler.schedule(subscribeOnObserver);
                                DisposableSlot slot = (DisposableSlot) subscribeOnObserver.slot;
                                DisposableSlots.replace(slot, scheduled);
                                return;
                            } catch (NullPointerException error) {
                                throw error;
                            } catch (Throwable error) {
                                FatalErrors.throwIfFatal(error);
                                ErrorPlugins.onError(error);
                                Throwable wrapped = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
                                wrapped.initCause(error);
                                throw wrapped;
                            }
                        } catch (NullPointerException error) {
                            throw error;
                        } catch (Throwable error) {
                            FatalErrors.throwIfFatal(error);
                            ErrorPlugins.onError(error);
                            Throwable wrapped = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
                            wrapped.initCause(error);
                            throw wrapped;
                        }
                    }
                case 1:
                    {
                        MainViewModel companion = MfaDeactivationActivity.Companion;
                        MfaDeactivationActivity activity = (MfaDeactivationActivity) target;
                        Intrinsics.checkNotNullParameter(activity, "this$0");
                        MfaDeactivationViewModel viewModel = activity.getViewModel();
                        String pin = ((PinInputView) activity.pinInput.getValue()).getPin();
                        Object[] args = new Object[0];
                        Logger.debug(args);
                        ErrorMessage noError = new ErrorMessage("", "");
                        viewModel.error.setValue(noError);
                        DeactivationState loading = DeactivationState.LOADING;
                        viewModel.state.setValue(loading);
                        MfaRepository repository = viewModel.getMfaRepository();
                        Logger.trace();
                        Charset charset = TextCharsets.UTF_8;
                        byte[] pinBytes = pin.getBytes(charset);
                        Intrinsics.checkNotNullExpressionValue(pinBytes, "getBytes(...)");
                        // The request needs a device ID, a PIN signature and a non-null API
                        // result. If any of them is missing, request becomes a task failing with
                        // "Device not provisioned", so every failure reaches DeactivationFailure
                        // through the same subscription.
                        String deviceId = repository.getDeviceId();
                        SingleTask request;
                        build: {
                            if (deviceId == null) {
                                request = SingleTask.failed(new IllegalStateException("Device not provisioned"));
                            } else {
                                // A fresh random UUID nonce goes into both the signed payload and
                                // the request body, so each request signs new data. The payload is
                                // the PIN signature combined with the nonce's UTF-8 bytes by
                                // ArrayUtils.plus and signed by deviceSigner. Base64 flag 2
                                // (NO_WRAP) keeps the encoded signature on one line.
                                String nonce = UUID.randomUUID().toString();
                                Intrinsics.checkNotNullExpressionValue(nonce, "toString(...)");
                                byte[] pinSignature = repository.pinSigner.sign(pinBytes);
                                if (pinSignature != null) {
                                    byte[] nonceBytes = nonce.getBytes(charset);
                                    Intrinsics.checkNotNullExpressionValue(nonceBytes, "getBytes(...)");
                                    byte[] payload = ArrayUtils.plus(pinSignature, nonceBytes);
                                    String signature = Base64.encodeToString(repository.deviceSigner.signPayload(payload), 2);
                                    Intrinsics.checkNotNullExpressionValue(signature, "encodeToString(...)");
                                    DeactivateProvisioningBody body = new DeactivateProvisioningBody(deviceId, nonce, signature);
                                    request = repository.api.deactivateProvisioning(body);
                                    if (request != null) {
                                        // Leaving the labeled block here skips the fallback
                                        // assignment below. Reaching the end of the inner if
                                        // without this break means the PIN signature or the API
                                        // result was null.
                                        break build;
                                    }
                                }
                                request = SingleTask.failed(new IllegalStateException("Device not provisioned"));
                            }
                        }
                        // schedulers must be initialized before subscribing, or an
                        // uninitialized-property exception is thrown. The actual schedulers come
                        // from SchedulerProvider.io() and MainSchedulers.mainThread(): the request
                        // runs on IO and its result is delivered on the main thread.
                        if (viewModel.schedulers == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("schedulers");
                            throw null;
                        }
                        SingleTask subscribed = request.runOn(SchedulerProvider.io());
                        if (viewModel.schedulers == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("schedulers");
                            throw null;
                        }
                        SingleTask observed = subscribed.deliverOn(MainSchedulers.mainThread());
                        DeactivationSuccess onSuccess = new DeactivationSuccess(viewModel, 0);
                        DeactivationFailure onError = new DeactivationFailure(viewModel, 0);
                        observed.subscribe(new CallbackObserver(1, onSuccess, onError));
                        return;
                    }
                case 2:
                    {
                        MainViewModel companion = MfaPinChangeActivity.Companion;
                        MfaPinChangeActivity activity = (MfaPinChangeActivity) target;
                        Intrinsics.checkNotNullParameter(activity, "this$0");
                        // The step maps to an index. Index 1 stores the input as oldPin, 2 stores
                        // it as newPin, and 3 compares it with newPin. A null step leaves -1, and
                        // then nothing happens.
                        PinChangeStep step = (PinChangeStep) activity.getViewModel().step.getValue();
                        if (step != null) {
                            stepIndex = PinChangeStepMapping.$SwitchMap$mfa$PinChangeStep[step.ordinal()];
                        }
                        if (stepIndex != 1) {
                            if (stepIndex != 2) {
                                if (stepIndex == 3) {
                                    // A matching confirmation submits changePin with the stored
                                    // old and new PINs. Both must be non-null, because
                                    // checkNotNullParameter throws otherwise.
                                    if (Intrinsics.areEqual(activity.getPinInput().getPin(), activity.getViewModel().newPin)) {
                                        MfaPinChangeViewModel viewModel = activity.getViewModel();
                                        String oldPin = activity.getViewModel().oldPin;
                                        String newPin = activity.getViewModel().newPin;
                                        Intrinsics.checkNotNullParameter(oldPin, "oldPinString");
                                        Intrinsics.checkNotNullParameter(newPin, "newPinString");
                                        Object[] args = new Object[0];
                                        Logger.debug(args);
                                        // Only this branch sets the state to LOADING; the old-PIN
                                        // check below sends its request without changing the
                                        // state.
                                        viewModel.state.setValue(PinChangeState.LOADING);
                                        MfaRepository repository = viewModel.mfaRepository;
                                        if (repository == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("mfaRepository");
                                            throw null;
                                        }
                                        Charset charset = TextCharsets.UTF_8;
                                        byte[] oldPinBytes = oldPin.getBytes(charset);
                                        Intrinsics.checkNotNullExpressionValue(oldPinBytes, "getBytes(...)");
                                        byte[] newPinBytes = newPin.getBytes(charset);
                                        Intrinsics.checkNotNullExpressionValue(newPinBytes, "getBytes(...)");
                                        SingleTask request = repository.changePin(oldPinBytes, newPinBytes);
                                        if (viewModel.schedulers == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("schedulers");
                                            throw null;
                                        }
                                        SingleTask subscribed = request.runOn(SchedulerProvider.io());
                                        if (viewModel.schedulers == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("schedulers");
                                            throw null;
                                        }
                                        SingleTask observed = subscribed.deliverOn(MainSchedulers.mainThread());
                                        // The two requests get different handler variants: 0 for
                                        // the real change here, 1 for the old-PIN check below.
                                        PinChangeSuccess onSuccess = new PinChangeSuccess(viewModel, 0);
                                        PinChangeFailure onError = new PinChangeFailure(viewModel, 0);
                                        observed.subscribe(new CallbackObserver(1, onSuccess, onError));
                                    } else {
                                        // On a mismatch the flow returns to NEW_PIN with an empty
                                        // input, so the new PIN is entered again, not just the
                                        // confirmation. oldPin is kept.
                                        activity.getViewModel().step.setValue(PinChangeStep.NEW_PIN);
                                        activity.getPinInput().clear();
                                        MfaPinChangeBinding binding = activity.binding;
                                        if (binding == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        String message = activity.getViewModel().getString(2131951988);
                                        binding.errorText.setText(message);
                                        MfaPinChangeBinding visibleBinding = activity.binding;
                                        if (visibleBinding == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        // Visibility 0 is View.VISIBLE. Once the error is shown
                                        // and signalled through UiUtils, event type 8
                                        // (TYPE_VIEW_FOCUSED) is sent from the error text for
                                        // accessibility services. Each use reads binding again and
                                        // fails if it was never set.
                                        visibleBinding.errorText.setVisibility(0);
                                        UiUtils.signalError(activity);
                                        MfaPinChangeBinding announcedBinding = activity.binding;
                                        if (announcedBinding == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        announcedBinding.errorText.sendAccessibilityEvent(8);
                                    }
                                }
                            } else {
                                // newPin is stored before showConfirmation because step 3 compares
                                // the next input against it.
                                activity.getViewModel().newPin = activity.getPinInput().getPin();
                                activity.showConfirmation();
                            }
                        } else {
                            // oldPin is stored first because the check below reads it back from
                            // the view model, and step 3 later uses it for the real change.
                            activity.getViewModel().oldPin = activity.getPinInput().getPin();
                            MfaPinChangeViewModel viewModel = activity.getViewModel();
                            String oldPin = activity.getViewModel().oldPin;
                            Intrinsics.checkNotNullParameter(oldPin, "oldPinString");
                            Object[] args = new Object[0];
                            Logger.debug(args);
                            MfaRepository repository = viewModel.mfaRepository;
                            if (repository == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mfaRepository");
                                throw null;
                            }
                            Charset charset = TextCharsets.UTF_8;
                            byte[] oldPinBytes = oldPin.getBytes(charset);
                            Intrinsics.checkNotNullExpressionValue(oldPinBytes, "getBytes(...)");
                            byte[] samePinBytes = oldPin.getBytes(charset);
                            Intrinsics.checkNotNullExpressionValue(samePinBytes, "getBytes(...)");
                            // Verifies the current PIN by changing it to itself.
                            SingleTask request = repository.changePin(oldPinBytes, samePinBytes);
                            if (viewModel.schedulers == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("schedulers");
                                throw null;
                            }
                            SingleTask subscribed = request.runOn(SchedulerProvider.io());
                            if (viewModel.schedulers == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("schedulers");
                                throw null;
                            }
                            SingleTask observed = subscribed.deliverOn(MainSchedulers.mainThread());
                            PinChangeSuccess onSuccess = new PinChangeSuccess(viewModel, 1);
                            PinChangeFailure onError = new PinChangeFailure(viewModel, 1);
                            observed.subscribe(new CallbackObserver(1, onSuccess, onError));
                        }
                        return;
                    }
                case 3:
                    {
                        PinCreationListener currentListener = MfaPinCreationActivity.listener;
                        MfaPinCreationActivity activity = (MfaPinCreationActivity) target;
                        Intrinsics.checkNotNullParameter(activity, "this$0");
                        // As in case 2, index 1 stores the first entry as pin, and index 2 checks
                        // the confirmation against it. Other values do nothing.
                        PinCreationStep step = (PinCreationStep) activity.getViewModel().step.getValue();
                        if (step != null) {
                            stepIndex = PinCreationStepMapping.$SwitchMap$mfa$PinCreationStep[step.ordinal()];
                        }
                        if (stepIndex != 1) {
                            if (stepIndex == 2) {
                                if (Intrinsics.areEqual(activity.getPinInput().getPin(), activity.getViewModel().pin)) {
                                    // pinResetPending is cleared before the request, so the flag
                                    // serves one confirmation only. When it was set, the PIN is
                                    // created here, with the biometrics flag read from the
                                    // repository. Otherwise the PIN is handed on to
                                    // MfaAddBiometricsActivity.
                                    if (MfaPinForgotStartActivity.pinResetPending) {
                                        MfaPinForgotStartActivity.pinResetPending = false;
                                        MfaPinCreationViewModel viewModel = activity.getViewModel();
                                        String pin = activity.getViewModel().pin;
                                        MfaRepository repository = activity.getViewModel().mfaRepository;
                                        if (repository == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("mfaRepository");
                                            throw null;
                                        }
                                        boolean hasBiometrics = repository.hasBiometrics();
                                        Intrinsics.checkNotNullParameter(pin, "pin");
                                        viewModel.state.setValue(PinCreationState.LOADING);
                                        MfaRepository pinRepository = viewModel.mfaRepository;
                                        if (pinRepository == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("mfaRepository");
                                            throw null;
                                        }
                                        byte[] pinBytes = pin.getBytes(TextCharsets.UTF_8);
                                        Intrinsics.checkNotNullExpressionValue(pinBytes, "getBytes(...)");
                                        SingleTask request = pinRepository.createPin(pinBytes, hasBiometrics);
                                        if (viewModel.schedulers == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("schedulers");
                                            throw null;
                                        }
                                        SingleTask subscribed = request.runOn(SchedulerProvider.io());
                                        if (viewModel.schedulers == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("schedulers");
                                            throw null;
                                        }
                                        // The result is delivered on the main thread through
                                        // CallbackSingle, which wraps TaskCallback variant 2. The
                                        // final subscriber gets only the shared default handlers
                                        // from DefaultCallbacks.
                                        DeliveredSingle observed = subscribed.deliverOn(MainSchedulers.mainThread());
                                        TaskCallback callback = new TaskCallback(viewModel, 2);
                                        SingleTask withCallback = new CallbackSingle(observed, callback, 3);
                                        EmptyConsumer onSuccess = DefaultCallbacks.EMPTY_SUCCESS;
                                        DefaultHandler onError = DefaultCallbacks.MISSING_ERROR;
                                        withCallback.subscribe(new CallbackObserver(1, onSuccess, onError));
                                    } else {
                                        Long timeout = PinCreationDefaults.timeout;
                                        String pin = activity.getViewModel().pin;
                                        // The static listener on MfaPinCreationActivity is copied
                                        // to the static field on MfaAddBiometricsActivity before
                                        // that activity starts, and the PIN travels as the "PIN"
                                        // extra. finish() then removes this activity.
                                        PinCreationListener listener = MfaPinCreationActivity.listener;
                                        if (listener == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("listener");
                                            throw null;
                                        }
                                        Intrinsics.checkNotNullParameter(pin, "pin");
                                        Intent intent = new Intent(activity, MfaAddBiometricsActivity.class);
                                        intent.putExtra("PIN", pin);
                                        MfaAddBiometricsActivity.listener = listener;
                                        activity.startActivity(intent);
                                        activity.finish();
                                    }
                                } else {
                                    // A mismatched confirmation only shows the error; the step and
                                    // the stored pin stay as they are, unlike the PIN-change flow,
                                    // which goes back to the new-PIN step.
                                    activity.showError(activity.getViewModel().getString(2131951988));
                                }
                            }
                        } else {
                            activity.getViewModel().pin = activity.getPinInput().getPin();
                            MfaPinCreationViewModel viewModel = activity.getViewModel();
                            List steps = (List) viewModel.steps.getValue();
                            if (steps == null) {
                                steps = EmptyList.INSTANCE;
                            }
                            MutableLiveData currentStep = viewModel.step;
                            // Moves to the step after the current one, clamped to the last index.
                            // With steps [A, B], A gives min(0 + 1, 1) = 1, which is B. B gives
                            // min(1 + 1, 1) = 1, so it stays B. A current step missing from the
                            // list gives indexOf -1, so index 0, the first step. A null steps list
                            // counts as empty.
                            PinCreationStep nextStep = (PinCreationStep) ListUtils.getOrNull(Math.min(steps.indexOf(currentStep.getValue()) + 1, CollectionUtils.lastIndex(steps)), steps);
                            if (nextStep != null) {
                                currentStep.setValue(nextStep);
                                stepResult = UnitValue.INSTANCE;
                            }
                            // stepResult stays null when no next step was found, and that case is
                            // logged as a warning. The input is cleared either way.
                            if (stepResult == null) {
                                Object[] args = new Object[0];
                                Logger.warn(args);
                            }
                            activity.getPinInput().clear();
                        }
                        return;
                    }
                case 4:
                    {
                        // Handles a READY event that never arrived. readyTimedOut becomes true and
                        // loading false through postValue, so this can run off the main thread.
                        // Then the timeout is logged as an exception naming the active bundle's
                        // URL and added to the event log.
                        MainViewModel viewModel = (MainViewModel) target;
                        Intrinsics.checkNotNullParameter(viewModel, "this$0");
                        Boolean timedOut = Boolean.TRUE;
                        viewModel.readyTimedOut.postValue(timedOut);
                        Boolean loading = Boolean.FALSE;
                        viewModel.loading.postValue(loading);
                        BundleInfo bundle = (BundleInfo) viewModel.activeBundle.getValue();
                        if (bundle != null) {
                            bundleUrl = bundle.getUrl();
                        }
                        String message = StringJoin.concat("READY event not received in 15000 ms. Active bundle ", bundleUrl);
                        UiUtils.logException("startTimeoutForReadyEvent", new TimeoutException(message));
                        viewModel.getEventLog().log("on READY timeout");
                        return;
                    }
                case 5:
                    ((DelayedTask) target).execute();
                    return;
                case 6:
                    ((ScheduledTask) target).execute();
                    return;
                case 7:
                    {
                        // A cancelled action does nothing. Otherwise checkState requires the
                        // device state to be 7, and the device is opened now if its owner reports
                        // it available, or later if not; true is passed on both paths.
                        CancelableAction action = (CancelableAction) target;
                        if (!action.cancelled) {
                            CallbackSupport.checkState(null, ((DeviceCallback) action.owner).device.state == 7);
                            if (((DeviceCallback) action.owner).isAvailable()) {
                                ((DeviceCallback) action.owner).device.openNow(true);
                            } else {
                                ((DeviceCallback) action.owner).device.openLater(true);
                            }
                        }
                        return;
                    }
                case 8:
                    // LinkedHashSet keeps insertion order, so callbacks are told in the order they
                    // were added. Each one receives itself as the argument.
                    for (SessionCallback callback : (LinkedHashSet<SessionCallback>) target) {
                        callback.onClosed(callback);
                    }
                    return;
                case 9:
                    {
                        SessionCallback callback = (SessionCallback) target;
                        // The callback receives itself as its argument, as in case 8.
                        callback.onConfigured(callback);
                        return;
                    }
                case 10:
                    SessionHandle.finish((SessionHandle) target);
                    return;
                case 11:
                    ((PendingWork) target).execute();
                    return;
                case 12:
                    {
                        // Expands the bottom sheet. The peek height is set to the sheet's measured
                        // height, which is 0 until the view has been measured, and state 3 is
                        // BottomSheetBehavior.STATE_EXPANDED. A null sheet is skipped.
                        FrameLayout sheet = (FrameLayout) target;
                        if (sheet != null) {
                            BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
                            behavior.setPeekHeight(sheet.getMeasuredHeight());
                            behavior.setState(3);
                        }
                        return;
                    }
                case 13:
                    ((CarouselLayoutManager) target).h0();
                    return;
                case 14:
                    {
                        ViewPresenter presenter = (ViewPresenter) target;
                        // Instead of working inline, this posts a new IndexedTask with code 21 for
                        // the same presenter through the presenter's ViewHandle.
                        IndexedTask task = new IndexedTask(presenter, 21);
                        ((ViewHandle) presenter.handle).post(task);
                        return;
                    }
                case 15:
                    ((Cancellation) target).dispose();
                    return;
                case 16:
                    {
                        AdvertisingIdLoader loader = (AdvertisingIdLoader) target;
                        Intrinsics.checkNotNullParameter(loader, "this$0");
                        MutableLiveData result = loader.result;
                        try {
                            // On success, status is SUCCESS_LIMITED when limit tracking is on and
                            // SUCCESS otherwise. Any exception is logged and posted with a null
                            // ID: IOException maps to CONNECTION_FAILED, the two Play services
                            // exceptions to NOT_AVAILABLE and RECOVERABLE_ERROR, and anything else
                            // to ERROR.
                            AdIdInfo info = AdIdClient.getInfo(loader.context);
                            String id = info.id;
                            AdvertisingStatus status = info.limitTracking ? AdvertisingStatus.SUCCESS_LIMITED : AdvertisingStatus.SUCCESS;
                            result.postValue(new AdvertisingResult(id, status));
                        } catch (Exception e) {
                            Logger.error();
                            if (e instanceof IOException) {
                                AdvertisingStatus status = AdvertisingStatus.CONNECTION_FAILED;
                                result.postValue(new AdvertisingResult(null, status));
                            } else if (e instanceof GooglePlayServicesNotAvailableException) {
                                AdvertisingStatus status = AdvertisingStatus.NOT_AVAILABLE;
                                result.postValue(new AdvertisingResult(null, status));
                            } else if (e instanceof GooglePlayServicesRepairableException) {
                                AdvertisingStatus status = AdvertisingStatus.RECOVERABLE_ERROR;
                                result.postValue(new AdvertisingResult(null, status));
                            } else {
                                AdvertisingStatus status = AdvertisingStatus.ERROR;
                                result.postValue(new AdvertisingResult(null, status));
                            }
                        }
                        return;
                    }
                case 17:
                    {
                        TaskQueue queue = (TaskQueue) target;
                        // Under the queue lock, the active slot is cleared and at most one queued
                        // task moves on to dispatch. queuedTask is emptied before dispatch, so the
                        // same task cannot be taken again. With nothing queued, the queue is just
                        // left idle.
                        synchronized (queue.lock) {
                            queue.activeTask = null;
                            QueuedTask nextTask = queue.queuedTask;
                            if (nextTask != null) {
                                queue.queuedTask = null;
                                queue.dispatch(nextTask);
                            }
                        }
                        return;
                    }
                case 18:
                    ((ProcessingStage) target).shutdown();
                    return;
                case 19:
                    ((Poller) target).poll();
                    return;
                case 20:
                    {
                        StateChecker checker = (StateChecker) (RunnableTarget) target;
                        // Only state 2 leads to openLater, here with false. Any other state leaves
                        // the controller alone.
                        if (checker.controller.state == 2) {
                            checker.controller.openLater(false);
                        }
                        return;
                    }
                case 21:
                    {
                        TaskCallback callback = (TaskCallback) target;
                        // Closing finishes only while the controller is still in state 4, so a run
                        // after the state has moved on does nothing.
                        if (((DeviceController) callback.target).state == 4) {
                            ((DeviceController) callback.target).finishClosing();
                        }
                        return;
                    }
                case 22:
                    {
                        ((CancellableFuture) target).cancel(true);
                        return;
                    }
                case 23:
                    {
                        TooltipShowTask task = (TooltipShowTask) target;
                        TooltipController controller = (TooltipController) task.controller;
                        // With no controller nothing is shown; otherwise the item is shown at the
                        // anchor view, with true passed.
                        if (controller != null) {
                            controller.show((TooltipItem) task.item, (View) task.anchor, true);
                        }
                        return;
                    }
                case 24:
                    {
                        PipelineStage stage = (PipelineStage) target;
                        boolean started = stage.started;
                        // This equals started && !suspended. started true with suspended true
                        // gives false; started true with suspended false stays true; started false
                        // stays false whatever suspended is. So this can only clear started, never
                        // set it.
                        stage.started = (!started || !stage.suspended) && started;
                        return;
                    }
                case 25:
                    loadEmojiMetadata();
                    return;
                case 26:
                    ((ClosableResource) target).close();
                    return;
                case 27:
                    {
                        Flusher flusher = (Flusher) target;
                        // flushed is set before flush() runs, so anything flush reads already sees
                        // it as true.
                        flusher.flushed = true;
                        flusher.flush();
                        return;
                    }
                case 28:
                    ((Batch) target).commit();
                    return;
                default:
                    {
                        // Every taskId not listed above lands here. For each job in the registry,
                        // the main thread is checked, and then the job is cancelled and marked
                        // disposed. A null or empty registry skips the loop and the check with it.
                        AbstractMap registry = (ResourceRegistry) ((RegistryHolder) target).registry;
                        if (registry != null) {
                            for (ResourceJob job : (Collection<ResourceJob>) registry.values()) {
                                CallbackSupport.checkMainThread();
                                job.cancel();
                                job.disposed = true;
                            }
                        }
                        return;
                    }
            }
        } catch (Throwable throwable) {
            // sneakyThrow lets every throwable, checked or not, leave run() as itself rather than
            // wrapped, although Runnable.run declares none. Writing throw before the call tells
            // the compiler this path ends.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable from run() without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is converted at runtime. At the call
        // site T is inferred as RuntimeException, which is why run() needs no throws clause.
        throw (T) thrown;
    }
}

/*
 * Handles clicks for many unrelated screens through one listener: the `caseId` fixed at
 * construction picks a branch of `onClick`, and that branch casts `owner` to the activity,
 * fragment, dialog, helper or function it acts on. The branches close or recreate screens, show
 * confirmation and rating dialogs, advance onboarding, reload a PDF, page through or restart a
 * payment, finish a downloaded in-app update, open web pages, step back in a `WebView`, and clear
 * or unmask text fields. The only shared state is the two final fields, which are read fresh on
 * each click. Nothing ties a given `caseId` to a matching `owner` type except the code that builds
 * the listener.
 */
package app.mfa;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.play.core.install.InstallException;
import com.jalviza.arrow.ui.barcode.ScanningActivity;
import com.jalviza.arrow.ui.base.VideoSplashActivity;
import com.jalviza.arrow.ui.identification.MfaAddBiometricsActivity;
import com.jalviza.arrow.ui.identification.MfaRequestIdActivity;
import com.jalviza.arrow.ui.mainframe.MainWebActivity;
import com.jalviza.arrow.ui.payment.PaymentActivity;
import com.jalviza.arrow.ui.pdf.PdfActivity;
import com.jalviza.arrow.ui.settings.PermissionsSettingFragment;
import com.jalviza.arrow.ui.web.WebActivity;
import com.jalviza.arrow.util.CommonUtilsKt;
import com.jalviza.arrow.util.ServiceUrlProvider;
import com.jalviza.arrow.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import app.payment.instructions.PaymentResultListener;
import app.analytics.AnalyticsUtil;
import app.bridge.payload.WebFragment;
import app.dialog.LayoutDialogFragment;
import app.inappupdate.InAppUpdateFragment;
import app.settings.BaseSettingsFragment;
import app.payment.instructions.PaymentCardInstructionDialog;
import app.pdf.PdfActivityCompanion;
import app.prefs.PreferenceStore;
import app.settings.BaseNotificationSettingsFragment;
import app.ui.binding.NotificationSettingsBinding;
import app.ui.rating.RatingBottomSheetFragment;
import app.ui.rating.RatingDialogCancelListener;
import app.ui.rating.RatingDialogClickListener;
import app.login.viewmodel.LoginViewModel;
import app.viewmodel.OnboardingStep;
import app.viewmodel.OnboardingStepMapping;
import app.login.viewmodel.PdfViewModel;
import app.viewmodel.PermissionsViewModel;
import app.web.WebIntents;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * A single listener class with many cases; owner must have the type that its caseId casts to, or
 * onClick throws ClassCastException.
 */
public final class ScreenClickListener implements View.OnClickListener {
    /**
     * Values 0 to 20 each have their own branch. Any other value, negative ones included, falls to
     * the default, which treats `owner` as a splash activity.
     */
    public final int caseId;
    /**
     * Kept as `Object` and cast only when a click arrives, so a mismatched `owner` goes unnoticed
     * until the view is actually tapped.
     */
    public final Object owner;

    /**
     * Neither argument is checked here. A null `owner` is rejected only at click time: by the
     * not-null check in most branches, or by the first member access in the branches that have no
     * such check.
     */
    public ScreenClickListener(Object owner, int caseId) {
        this.caseId = caseId;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = owner;
        switch (caseId) {
            case 0:
                MfaHelper companion = MfaAddBiometricsActivity.Companion;
                MfaAddBiometricsActivity biometricsActivity = (MfaAddBiometricsActivity) obj;
                // The label passed to the not-null check shows up only in the exception message,
                // when `owner` is null.
                Intrinsics.checkNotNullParameter(biometricsActivity, "this$0");
                // Not cancelable, so the user has to choose a button; the negative button only
                // dismisses, and the positive one is handled by DialogClickListener case 0.
                new AlertDialog.Builder(biometricsActivity, 2132017510).setMessage(biometricsActivity.getViewModel().getString(2131951752)).setCancelable(false).setNegativeButton(biometricsActivity.getViewModel().getString(2131951989), new DialogDismissListener(0)).setPositiveButton(biometricsActivity.getViewModel().getString(2131952237), new DialogClickListener(biometricsActivity, 0)).show();
                break;
            case 1:
                int requestIdCode = MfaRequestIdActivity.REQUEST_CODE;
                MfaRequestIdActivity requestIdActivity = (MfaRequestIdActivity) obj;
                Intrinsics.checkNotNullParameter(requestIdActivity, "this$0");
                // -1 is Activity.RESULT_OK, returned to the caller before finishing.
                requestIdActivity.setResult(-1);
                requestIdActivity.finish();
                break;
            case 2:
                // Two targets are handed over, an app-store URI and a web address of the same
                // listing; which one opens is decided inside the helper, not here.
                Context runContext = (Context) obj;
                Intrinsics.checkNotNullParameter(runContext, "$this_run");
                CommonUtilsKt.openPlayStoreOrWeb(runContext, "market://details?id=com.example.app", "https://play.google.com/store/apps/details?id=com.example.app");
                break;
            case 3:
                InAppUpdateFragment updateFragment = (InAppUpdateFragment) obj;
                Intrinsics.checkNotNullParameter(updateFragment, "this$0");
                // Completes a downloaded in-app update, or reports -9 when no service connection exists
                i4.e_2 updateManager = updateFragment.getUpdateManager();
                // The package name is read before the branch but used only on the connected path,
                // where it is both logged and passed into the complete-update task.
                String packageName = updateManager.c.getPackageName();
                i4.k_2 updateService = updateManager.a;
                j4.o_2 serviceConnection = updateService.a;
                // Without a service connection nothing is posted; error code -9 is logged, but
                // only when PlayCore error logging is enabled.
                if (serviceConnection == null) {
                    Object[] errorArgs = {-9};
                    I6.f_2 playCoreLogger = i4.k_2.e;
                    playCoreLogger.getClass();
                    if (Log.isLoggable("PlayCore", 6)) {
                        Log.e("PlayCore", I6.f_2.f(playCoreLogger.L, "onError(%d)", errorArgs));
                    }
                    // The -9 failure is wrapped in an `InstallException` and passed on, rather
                    // than thrown by this method.
                    r9.A_2.q(new InstallException(-9));
                } else {
                    Object[] updateArgs = {packageName};
                    i4.k_2.e.e("completeUpdate(%s)", updateArgs);
                    // The same task source fills both source slots of both tasks, so the inner
                    // task and the posted wrapper share one instance.
                    w3.h_2 taskSource = new w3.h_2();
                    i4.g_2 completeTask = new i4.g_2(updateService, taskSource, taskSource, packageName, 1);
                    // The complete-update task is wrapped in a second task and posted to the
                    // connection's handler, so it runs on that connection's thread.
                    i4.g_2 postedTask = new i4.g_2(serviceConnection, taskSource, taskSource, completeTask, 2);
                    serviceConnection.a().post(postedTask);
                }
                break;
            case 4:
                boolean mainWebRunning = MainWebActivity.isRunning;
                MainWebActivity mainWebActivity = (MainWebActivity) obj;
                Intrinsics.checkNotNullParameter(mainWebActivity, "this$0");
                // Calling finish and then starting the same intent recreates the screen with its
                // original extras.
                mainWebActivity.finish();
                mainWebActivity.startActivity(mainWebActivity.getIntent());
                break;
            case 5:
                BaseSettingsFragment settingsActivity = (BaseSettingsFragment) obj;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                LoginViewModel loginViewModel = settingsActivity.getViewModel();
                // The list comes back untyped; each element is cast to `OnboardingStep` only
                // inside the loop below.
                List stepList = (List) loginViewModel.stepTrigger.d();
                // A null step list becomes empty, so visibleSteps is empty and the failure log
                // below runs.
                Iterable allSteps = (Iterable) (stepList == null ? EmptyList.INSTANCE : stepList);
                ArrayList visibleSteps = new ArrayList<>();
                for (Object step : allSteps) {
                    // The cookie step is skipped once it has been displayed
                    if ((OnboardingStep) step == OnboardingStep.COOKIES) {
                        // A null `prefs` throws an uninitialized-property exception here instead
                        // of keeping or skipping the step. It is reached only when the list
                        // actually contains the cookie step.
                        PreferenceStore prefs = loginViewModel.prefs;
                        if (prefs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        // For example, with steps [COOKIES, X] and the displayed flag already set,
                        // `visibleSteps` ends up as [X].
                        if (prefs.sharedPreferences.getBoolean("PREF_KEY_DISPLAYED_COOKIES", false)) {
                            continue;
                        }
                    }
                    visibleSteps.add(step);
                }
                androidx.lifecycle.B_2 currentStep = loginViewModel.currentStep;
                // The index is clamped to the last one, so from the final step this returns that
                // step again. A current step that is missing gives indexOf -1 and picks index 0:
                // with [A,B,C] and the current step at B, the result is C.
                OnboardingStep nextStep = (OnboardingStep) CollectionsKt.getOrNull(visibleSteps, Math.min(visibleSteps.indexOf(currentStep.d()) + 1, CollectionsKt.getLastIndex(visibleSteps)));
                Unit advanced;
                if (nextStep != null) {
                    // The first mapped step ends onboarding; every other step becomes the current
                    // one.
                    switch (OnboardingStepMapping.$SwitchMap$app$viewmodel$OnboardingStep[nextStep.ordinal()]) {
                        case 1:
                            // On this path `currentStep` is not updated, so it keeps its previous
                            // value.
                            loginViewModel.completeOnboarding();
                            break;
                        default:
                            currentStep.k(nextStep);
                            break;
                    }
                    advanced = Unit.INSTANCE;
                } else {
                    advanced = null;
                }
                // `advanced` is null only when `nextStep` was null: either the visible list was
                // empty, or the entry at the chosen index was itself null.
                if (advanced == null) {
                    J5.f_2 logTree = qb.a_2.a;
                    Object[] logArgs = new Object[0];
                    logTree.getClass();
                    J5.f_2.p(logArgs);
                }
                break;
            case 6:
                PaymentCardInstructionDialog instructionDialog = (PaymentCardInstructionDialog) obj;
                Intrinsics.checkNotNullParameter(instructionDialog, "this$0");
                NotificationSettingsBinding notificationSettingsBinding = instructionDialog.binding;
                // `checkNotNull` throws if the binding has already been cleared, so this branch
                // relies on the dialog's views still existing.
                Intrinsics.checkNotNull(notificationSettingsBinding);
                // On the first page the button moves to page 1; on any later page it restarts the
                // payment and closes the dialog.
                if (((ViewPager) notificationSettingsBinding.viewPager).getCurrentItem() == 0) {
                    NotificationSettingsBinding notificationSettingsBinding2 = instructionDialog.binding;
                    Intrinsics.checkNotNull(notificationSettingsBinding2);
                    ((ViewPager) notificationSettingsBinding2.viewPager).setCurrentItem(1);
                    break;
                } else {
                    PaymentResultListener paymentResultListener = instructionDialog.activityCallback;
                    if (paymentResultListener != null) {
                        int paymentRequestCode = PaymentActivity.REQUEST_CODE;
                        // The callback's target is cast to `PaymentActivity` without a check. If
                        // there is no callback, the payment is not restarted, but the dialog is
                        // still closed on the next line.
                        PaymentActivity paymentActivity = (PaymentActivity) paymentResultListener.target;
                        paymentActivity.getViewModel().reset();
                        paymentActivity.startPayment(paymentActivity.transaction, paymentActivity.paymentMethod);
                    }
                    instructionDialog.Z(false, false);
                    break;
                }
            case 7:
                PdfActivityCompanion pdfCompanion = PdfActivity.Companion;
                PdfActivity pdfActivity = (PdfActivity) obj;
                Intrinsics.checkNotNullParameter(pdfActivity, "this$0");
                PdfViewModel pdfViewModel = pdfActivity.getViewModel();
                m9.b_2 documentSubject = pdfViewModel.documentSubject;
                String str = (String) documentSubject.e();
                // Re-emitting the current document triggers a reload; with no document nothing
                // happens and loading stays unchanged.
                if (str != null) {
                    // The loading flag is raised before the document is re-emitted, so observers
                    // of `isLoading` see it switch on before `onNext` is called.
                    pdfViewModel.isLoading.j(Boolean.TRUE);
                    documentSubject.onNext(str);
                    break;
                }
                break;
            case 8:
                RatingBottomSheetFragment ratingFragment = (RatingBottomSheetFragment) obj;
                Intrinsics.checkNotNullParameter(ratingFragment, "this$0");
                AnalyticsUtil analyticsUtil = ratingFragment.analyticsUtil;
                if (analyticsUtil == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("analyticsUtil");
                    throw null;
                }
                // The float is logged in its `String.valueOf` form; a rating of 4.5 is sent as
                // "4.5" and a rating of 3 as "3.0".
                String ratingText = String.valueOf(ratingFragment.rating);
                analyticsUtil.logEvent("feedback_sent", MapsKt.mapOf(new Pair("rating", ratingText)));
                float rating = ratingFragment.rating;
                // Below 4.0 the low-rating dialog is shown, otherwise the high-rating one. The
                // high branch logs "feedback_sent" a second time, so a rating of 4 or more
                // produces two events.
                if (rating < 4.0f) {
                    // Both branches build the dialog the same way. They differ in the message
                    // text, the positive button's label, listener variant 1 against 0 for the
                    // click and cancel listeners, and dismiss listener 6 against 5.
                    D0.j_2 lowBuilder = new D0.j_2(ratingFragment.T(), 2132017465);
                    v.b_2 lowParams = (v.b_2) lowBuilder.L;
                    lowParams.d = lowParams.a.getText(2131951786);
                    lowParams.f = ratingFragment.u(2131952172);
                    lowBuilder.h(2131951787, new RatingDialogClickListener(ratingFragment, 1));
                    lowBuilder.g(2131951726, new DialogDismissListener(6));
                    // The cancel listener is set directly on the builder's parameters rather than
                    // through a builder call, with the same variant number as the click listener.
                    lowParams.o = new RatingDialogCancelListener(ratingFragment, 1);
                    v.e_2 lowDialog = lowBuilder.j();
                    // -2 and -1 are the negative and positive buttons; they exist only once the
                    // dialog has been shown, which is why each is null-checked.
                    TextView text = lowDialog.g(-2);
                    if (text != null) {
                        // Both buttons get the same color resource, fetched through the fragment's
                        // context.
                        text.setTextColor(ContextCompat.getColor(ratingFragment.T(), 2131100496));
                    }
                    TextView text2 = lowDialog.g(-1);
                    if (text2 != null) {
                        text2.setTextColor(ContextCompat.getColor(ratingFragment.T(), 2131100496));
                    }
                } else {
                    AnalyticsUtil analyticsUtil2 = ratingFragment.analyticsUtil;
                    if (analyticsUtil2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("analyticsUtil");
                        throw null;
                    }
                    String ratingText2 = String.valueOf(rating);
                    analyticsUtil2.logEvent("feedback_sent", MapsKt.mapOf(new Pair("rating", ratingText2)));
                    // The high-rating branch repeats the low branch's setup with a different
                    // message, positive label and listener variants, and 5 in place of 6 for the
                    // dismiss listener.
                    D0.j_2 highBuilder = new D0.j_2(ratingFragment.T(), 2132017465);
                    v.b_2 highParams = (v.b_2) highBuilder.L;
                    highParams.d = highParams.a.getText(2131951786);
                    highParams.f = ratingFragment.u(2131952173);
                    highBuilder.h(2131952220, new RatingDialogClickListener(ratingFragment, 0));
                    highBuilder.g(2131951726, new DialogDismissListener(5));
                    highParams.o = new RatingDialogCancelListener(ratingFragment, 0);
                    v.e_2 highDialog = highBuilder.j();
                    TextView text3 = highDialog.g(-2);
                    if (text3 != null) {
                        text3.setTextColor(ContextCompat.getColor(ratingFragment.T(), 2131100496));
                    }
                    TextView text4 = highDialog.g(-1);
                    if (text4 != null) {
                        text4.setTextColor(ContextCompat.getColor(ratingFragment.T(), 2131100496));
                    }
                }
                break;
            case 9:
                // The owner is a Kotlin function. It receives the clicked view, and its result is
                // discarded.
                Function1 tmp0 = (Function1) obj;
                Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
                tmp0.invoke(view);
                break;
            case 10:
                c1.m_2 dialogFragment = (LayoutDialogFragment) obj;
                Intrinsics.checkNotNullParameter(dialogFragment, "this$0");
                // When the field is null nothing happens and the click is ignored.
                Dialog dialog = dialogFragment.Q0;
                if (dialog != null) {
                    dialog.cancel();
                    break;
                }
                break;
            case 11:
                PermissionsSettingFragment permissionsFragment = (PermissionsSettingFragment) obj;
                Intrinsics.checkNotNullParameter(permissionsFragment, "this$0");
                List allowedUrls = WebActivity.ALLOWED_URLS;
                Context fragmentContext = permissionsFragment.T();
                // The view model comes from the fragment's lazy delegate. An unset
                // `serviceUrlProvider` throws instead of opening a page without a language.
                ServiceUrlProvider serviceUrlProvider = ((PermissionsViewModel) permissionsFragment.viewModelDelegate.getValue()).serviceUrlProvider;
                if (serviceUrlProvider == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("serviceUrlProvider");
                    throw null;
                }
                // The current language is appended as the last query parameter; a language of "en"
                // makes the query end in "lang=en".
                permissionsFragment.Y(WebIntents.createIntent(fragmentContext, UrlUtils.buildUrl("https://customer.example/myaccount/?embed=true&lang=" + serviceUrlProvider.languageProvider.getLanguage()), true, null, false, 120));
                break;
            case 12:
                BaseNotificationSettingsFragment notificationFragment = (BaseNotificationSettingsFragment) obj;
                Intrinsics.checkNotNullParameter(notificationFragment, "this$0");
                // All of the handling is left to the view model; the fragment passes on no data
                // from the click.
                notificationFragment.getViewModel().onActionClicked();
                break;
            case 13:
                View imageView = (AppCompatImageView) obj;
                Intrinsics.checkNotNullParameter(imageView, "$this_apply");
                // The image view's own context is used to open the page, so this branch needs no
                // activity or fragment reference.
                Context imageContext = imageView.getContext();
                Intrinsics.checkNotNullExpressionValue(imageContext, "getContext(...)");
                CommonUtilsKt.openUrlInChrome(imageContext, "https://portal.example");
                break;
            case 14:
                WebFragment webFragment = (WebFragment) obj;
                Intrinsics.checkNotNullParameter(webFragment, "this$0");
                WebView webView = webFragment.webView;
                // Browser history inside the WebView is walked back first, and only after that is
                // the fragment left; a null WebView counts as having no history.
                if (Intrinsics.areEqual(webView != null ? Boolean.valueOf(webView.canGoBack()) : null, Boolean.TRUE)) {
                    WebView webView2 = webFragment.webView;
                    if (webView2 != null) {
                        // The field is read a second time after the `canGoBack` check, and a null
                        // value at this point means the click does nothing.
                        webView2.goBack();
                    }
                } else {
                    webFragment.navigateBack();
                }
                break;
            case 15:
                ((com.google.android.material.datepicker.n) obj).e0();
                throw null;
            case 16:
                b4.i_2 snackbar = (b4.i_2) obj;
                Intrinsics.checkNotNullParameter(snackbar, "$snackbar");
                // The argument 3 is passed through as given.
                snackbar.a(3);
                break;
            case 17:
                e4.c_2 clearTextDelegate = (e4.c_2) obj;
                // Without an attached `EditText`, neither the clear nor the follow-up call runs.
                EditText editText = clearTextDelegate.i;
                if (editText != null) {
                    Editable text5 = editText.getText();
                    if (text5 != null) {
                        // Clearing the `Editable` in place empties the same text object, rather
                        // than setting a new one on the field.
                        text5.clear();
                    }
                    clearTextDelegate.q();
                    break;
                }
                break;
            case 18:
                ((e4.h_2) obj).u();
                break;
            case 19:
                e4.s_2 passwordDelegate = (e4.s_2) obj;
                TextView passwordField = passwordDelegate.f;
                if (passwordField != null) {
                    // `getSelectionEnd` returns -1 when the field has no selection, so the restore
                    // below is skipped. With the cursor at 5, it is put back at 5 after the
                    // switch.
                    int selectionEnd = passwordField.getSelectionEnd();
                    TextView passwordField2 = passwordDelegate.f;
                    // Toggles between showing and masking the text. Changing the transformation
                    // resets the cursor, so the old selection end is put back afterwards.
                    if (passwordField2 != null && (passwordField2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        // A null transformation shows the text as typed; any other current method,
                        // including none, leads to the `else` branch, which masks the text.
                        passwordDelegate.f.setTransformationMethod(null);
                    } else {
                        passwordDelegate.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        passwordDelegate.f.setSelection(selectionEnd);
                    }
                    // Called after the transformation and selection have been updated, so it runs
                    // on the field in its new state.
                    passwordDelegate.q();
                    break;
                }
                break;
            case 20:
                Size previewSize = ScanningActivity.PREVIEW_SIZE;
                ScanningActivity scanningActivity = (ScanningActivity) obj;
                Intrinsics.checkNotNullParameter(scanningActivity, "this$0");
                // Only finishes the scanner; no result is set before closing.
                scanningActivity.finish();
                break;
            default:
                int splashRequestCode = VideoSplashActivity.REQUEST_CODE;
                VideoSplashActivity splashActivity = (VideoSplashActivity) obj;
                Intrinsics.checkNotNullParameter(splashActivity, "this$0");
                // Closes the splash screen without setting a result, unlike case 1, which reports
                // `RESULT_OK` first.
                splashActivity.finish();
                break;
        }
    }
}

/*
 * Acts as one object behind many unrelated callback interfaces. It picks its behaviour from the
 * integer kind fixed at construction and works on the single target stored beside it. Each
 * constructor pairs a kind with a target, and each override casts target to the type its kind
 * implies, so calling a method meant for another kind fails on that cast. Methods that serve
 * several kinds branch on kind, and their else branch takes every kind not named, so a new kind
 * lands on that default path. The companion builds a dynamic-range instance from camera
 * characteristics on API 33 or later.
 */
package app.wrapper

import android.content.ClipData
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.TotalCaptureResult
import android.hardware.camera2.params.DynamicRangeProfiles
import android.net.Uri
import android.os.Build
import android.view.ContentInfo
import android.view.View
import android.view.inputmethod.InputContentInfo
import androidx.viewpager2.widget.ViewPager2
import auth.AuthorizationFlow
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.gson.JsonIOException
import com.jalviza.arrow.data.api.mfa.MfaOperationResult
import com.jalviza.arrow.ui.base.BaseActivity
import com.jalviza.arrow.ui.onboarding.HybridOnboardingActivity
import com.jalviza.arrow.util.ErrorReporter
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.EnumSet
import java.util.concurrent.locks.Lock
import mfa.MfaAuthorizationViewModel
import mfa.MfaDeviceAuthorizationViewModel
import mfa.MfaPinViewModel
import mfa.MfaProvisioningViewModel
import mfa.PinState
import mfa.PinStep
import mfa.ProvisioningState
import pass.PassData
import passview.PassFragment
import token.RefreshError
import web.BridgeMessages
import web.HybridWebView
import web.TokenRefreshFailure

open class ActivityClickListener : z.v_2, Q8.f_2, Q8.b_2, v8.e_2, Q8.n, Da.e_2, H0.v_2, G0.g_2, Ga.n, I.l0_2, I6.o_2, R9.m_2, P5.l {
    // Selects which of the merged callbacks this instance acts as.
    @JvmField
    val kind: Int

    // The object the selected callback works on.
    @JvmField
    val target: Any?

    constructor(container: L9.D_2) {
        // Kind 25 serves the property methods l and o, which cast target back to L9.D_2.
        kind = 25
        target = container
    }

    /**
     * The caller must pass a target whose type matches what the methods for that kind cast it to.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    // The byte parameter only distinguishes this overload.
    constructor(marker: Byte, kind: Int) {
        // Only kinds 27 and 28 pick their own lookup, and every other kind falls to the L.B_2
        // lookup.
        this.kind = kind
        when (kind) {
            27 -> target = L.j_2.a.e(L.n::class.java) as L.n
            28 -> target = L.j_2.a.e(L.l::class.java) as L.l
            else -> target = L.j_2.a.e(L.B_2::class.java) as L.B_2
        }
    }

    constructor(session: CameraCaptureSession) {
        kind = 19
        target = C6.D_2(session, null)
    }

    constructor(lock: Lock) {
        kind = 13
        target = lock
    }

    constructor(device: CameraDevice) {
        kind = 20
        // Stores the J.g_2 wrapper, holding the device in K and null in L, rather than the raw
        // device.
        val impl: J.f_2 = J.g_2()
        impl.K = device
        impl.L = null
        target = impl
    }

    constructor(size: Int) {
        kind = 12
        // Integer division, so a size of 20 gives 2 and any size below 8 gives 0.
        target = G7.a_2(size / 8)
    }

    constructor(inputContentInfo: Any?) {
        kind = 21
        // Casts at construction, so a non-null argument that is not an InputContentInfo throws
        // here, while null is kept as a null target.
        target = inputContentInfo as InputContentInfo?
    }

    constructor(info: ContentInfo) {
        // Kind 11 backs f, g, s, u and toString, which read source, clip and flags directly from
        // this ContentInfo.
        kind = 11
        target = info
    }

    /**
     * Expects the kind 21 target, with a non-null InputContentInfo.
     */
    fun requestPermission() {
        (target as InputContentInfo).requestPermission()
    }

    /**
     * C, m and q all forward to o, so each of those descriptors yields an L9.F_2 built over the
     * container.
     */
    override fun C(descriptor: U9.M_2, data: Any?): Any? {
        return this.o(descriptor, data)
    }

    /**
     * The descriptor visitors D, h, j, k, t, x, y and z return null whatever they receive, so only
     * l and o produce objects.
     */
    override fun D(descriptor: R9.e_2, data: Any?): Any? {
        return null
    }

    /**
     * Kind 1 handles a provisioning result, 2 a PIN error and 10 a selected pass, and every other
     * kind treats value as a RefreshError for a HybridWebView target.
     */
    override fun a(value: Any?) {
        val receiver = target
        when (kind) {
            1 -> {
                val result = value as MfaOperationResult
                J5.f_2.e(arrayOf<Any>())
                val viewModel = receiver as MfaProvisioningViewModel
                if (result.success) {
                    // provisioningState is updated before the listener is notified and the outcome
                    // flag is raised, and the failure branch keeps the same order.
                    viewModel.provisioningState.j(ProvisioningState.SUCCESS)
                    viewModel.listener.onProvisioningFinished()
                    viewModel.provisioningSucceeded.k(true)
                } else {
                    viewModel.provisioningState.j(ProvisioningState.ERROR)
                    viewModel.listener.onProvisioningFinished()
                    viewModel.provisioningFailed.k(true)
                    // Only the failure outcome is reported to ErrorReporter.
                    ErrorReporter.recordError("completeMfaDeviceProvisioning", Exception("ERROR SCREEN shown. "))
                }
            }
            2 -> {
                val error = value as Throwable
                val viewModel = receiver as MfaPinViewModel
                // The message is derived from the throwable before pinState becomes ERROR and the
                // PIN step is shown again.
                viewModel.errorMessage.j(viewModel.errorMessageFor(error))
                viewModel.pinState.j(PinState.ERROR)
                viewModel.showStep(PinStep.PIN)
            }
            10 -> {
                val passData = value as PassData
                (receiver as PassFragment).passViewModel.selectedPass.k(passData)
            }
            else -> {
                val refreshError = value as RefreshError
                val code = refreshError.code
                // Compares the code as a string, so only exactly "401" leads to logout; a code of
                // "500" takes the other branch and keeps the session.
                val is401 = code == "401"
                val webView = receiver as HybridWebView
                if (is401) {
                    // Read once and used both for choosing the log message and for the analytics
                    // parameter, sent as "true" or "false".
                    val isProvisioned = (webView.context as BaseActivity).mfaRepository.isDeviceProvisioned()
                    if (isProvisioned) {
                        ErrorReporter.recordError("handleRefresh401Error", Exception("Token refresh error (401). MFA Provisioned: true. Logging out."))
                    } else {
                        ErrorReporter.recordError("logFalse", Exception("Token refresh error (401). MFA Provisioned: false. Logging out."))
                    }
                    val host = webView.host
                    // Analytics is skipped when the web view has no host, but logout still
                    // follows.
                    if (host != null) {
                        val analyticsUtil = host.analyticsUtil
                        analyticsUtil.logEvent("token_refresh_error", mapOf("mfa_provisioned" to isProvisioned.toString()))
                    }
                    // Fails early if the host is not a BaseActivity.
                    webView.context as BaseActivity
                    // Set before logout runs, so the flag is already true during logout.
                    HybridOnboardingActivity.sessionExpired = true
                    (webView.context as BaseActivity).logout()
                } else {
                    ErrorReporter.recordError("handleRefreshNon401Error", Exception("Token refresh error ($code). Not logging out now."))
                    // Errors other than 401 are encoded into a bridge message carrying the failed
                    // flag, code and description, and posted to the page instead of logging out.
                    val message = BridgeMessages.encode(TokenRefreshFailure(refreshError.failed, code, refreshError.description), null, null)
                    webView.postMessage(I1.d_2(message, null))
                }
            }
        }
    }

    /**
     * Both branches run the same steps on different view model types. URI and error are handled
     * independently, so a call with both non-null publishes the URI and also shows the error.
     */
    override fun accept(first: Any?, second: Any?) {
        when (kind) {
            3 -> {
                val uri = first as Uri?
                val error = second as Throwable?
                val viewModel = target as MfaAuthorizationViewModel
                if (uri != null) {
                    viewModel.authorizationUri.k(uri.toString())
                }
                if (error != null) {
                    viewModel.showError.k(true)
                    ErrorReporter.recordError("ERROR SCREEN after mfaRepo.getAuthorizationFlowStartUri", error)
                }
            }
            else -> {
                val uri = first as Uri?
                val error = second as Throwable?
                val viewModel = target as MfaDeviceAuthorizationViewModel
                if (uri != null) {
                    viewModel.authorizationUri.k(uri.toString())
                }
                if (error != null) {
                    viewModel.showError.k(true)
                    ErrorReporter.recordError("ERROR SCREEN after mfaRepo.getAuthorizationFlowStartUri", error)
                }
            }
        }
    }

    override fun apply_2(value: Any?): Any? {
        when (kind) {
            5 -> {
                // Wraps the single value in a one-element array for the function held in M, then
                // hands the result to x8.a_2.a with a null-value message before returning it.
                val zipped = ((target as C8.i_2).M as v8.e_2).apply_2(arrayOf(value))
                x8.a_2.a(zipped, "The zipper returned a null value")
                return zipped
            }
            else -> {
                // Returns the same URI it receives.
                val uri = value as Uri
                uri.toString()
                (target as AuthorizationFlow).client
                return uri
            }
        }
    }

    override fun b(menu: z.j_2, allMenusAreClosing: Boolean) {
        // Only z.C_2 menus get the extra call through j0 before the close is passed to the
        // presenter's callback O, if one is set.
        if (menu is z.C_2) {
            menu.j0.k().c(false)
        }
        val callback = (target as A.p_2).O
        callback?.b(menu, allMenusAreClosing)
    }

    override fun c(result: TotalCaptureResult) {
    }

    /**
     * Builds an empty EnumSet from a parameterized type; for EnumSet<Color> it returns
     * EnumSet.noneOf(Color::class.java). A raw type, or a type argument that is not a Class such
     * as a wildcard, throws JsonIOException.
     */
    override fun construct(): Any? {
        val type = target as Type
        if (type !is ParameterizedType) {
            throw JsonIOException("Invalid EnumSet type: " + type.toString())
        }
        val elementType = type.actualTypeArguments[0]
        if (elementType !is Class<*>) {
            throw JsonIOException("Invalid EnumSet type: " + type.toString())
        }
        @Suppress("UNCHECKED_CAST")
        return EnumSet.noneOf(elementType as Class<Nothing>)
    }

    /**
     * Scans the fragments for the class id's package in order and returns the first non-null class
     * data from an Ea.c_2 fragment. Other fragment types are skipped, and null means no fragment
     * held the class.
     */
    override fun d(classId: qa.b_2): Da.d_2? {
        val packageFqName = classId.g()
        for (fragment in c5.l0_2.F(target as R9.F_2, packageFqName) as ArrayList<*>) {
            if (fragment is Ea.c_2) {
                val classData = fragment.U.d(classId)
                if (classData != null) {
                    return classData
                }
            }
        }
        return null
    }

    override fun e(): Float {
        // A missing value gives 1.0 and anything below 1.0 is raised to 1.0, e.g. 0.5 becomes 1.0
        // while 4.0 stays 4.0, so the result is never under 1.0.
        val maxDigitalZoom = (target as J.e_2).a(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) as Float?
            ?: return 1.0f
        return if (maxDigitalZoom < 1.0f) {
            1.0f
        } else {
            maxDigitalZoom
        }
    }

    override fun f(): Int {
        return (target as ContentInfo).source
    }

    override fun g(): ClipData {
        return (target as ContentInfo).clip
    }

    override fun h(descriptor: R9.z_2, data: Any?): Any? {
        return null
    }

    /**
     * Returns false for the presenter's own menu M without touching i0. Any other menu must be a
     * z.C_2: its k0.K is recorded in i0 and the call goes to callback O, giving false when none is
     * set.
     */
    override fun i(menu: z.j_2): Boolean {
        val presenter = target as A.p_2
        if (menu === presenter.M) {
            return false
        }
        presenter.i0 = (menu as z.C_2).k0.K
        val callback = presenter.O
        return if (callback != null) callback.i(menu) else false
    }

    override fun j(descriptor: R9.E_2, data: Any?): Any? {
        return null
    }

    override fun k(descriptor: R9.J_2, data: Any?): Any? {
        return null
    }

    override fun l(descriptor: R9.M_2, data: Any?): Any? {
        // Counts the receivers present, from 0 to 2; a non-null B with a null O gives 1. Together
        // with L this picks one of six property types.
        val receiverCount = (if (descriptor.B() != null) 1 else 0) + (if (descriptor.O() != null) 1 else 0)
        val isVar = descriptor.L()
        val container = target as L9.D_2
        if (isVar) {
            if (receiverCount == 0) {
                return L9.H_2(container, descriptor)
            }
            if (receiverCount == 1) {
                return L9.J_2(container, descriptor)
            }
            if (receiverCount == 2) {
                return L9.L_2(container, descriptor)
            }
        } else {
            if (receiverCount == 0) {
                return L9.Y_2(container, descriptor)
            }
            if (receiverCount == 1) {
                return L9.b0_2(container, descriptor)
            }
            if (receiverCount == 2) {
                return L9.e0_2(container, descriptor)
            }
        }

        throw C9.a_2("Unsupported property: $descriptor", 1)
    }

    /**
     * lock and unlock go straight to the kind 13 Lock, so their pairing follows that lock's own
     * rules.
     */
    override fun lock() {
        (target as Lock).lock()
    }

    override fun m(descriptor: U9.L_2, data: Any?): Any? {
        return this.o(descriptor, data)
    }

    override fun n() {
        val display = target as N5.c_2
        val state = display.R
        // Acts only when both T and U are set; it logs the value read through T and then calls b
        // on U.
        if (state.T != null && state.U != null) {
            val current = display.R
            P5.d_2.e("Impression timer onFinish for: " + current.T.b.b)
            (current.U as V5.o_2).b()
        }
    }

    override fun o(descriptor: R9.u_2, data: Any?): Any? {
        return L9.F_2(target as L9.D_2, descriptor)
    }

    /**
     * Kind 8 dismisses through the swipe behaviour, and every other kind pages a ViewPager2 back
     * by one.
     */
    override fun p(view: View): Boolean {
        val receiver = target
        when (kind) {
            8 -> {
                @Suppress("UNCHECKED_CAST")
                val behavior = receiver as SwipeDismissBehavior<View>
                var dismissed = true
                if (behavior.w(view)) {
                    var rtl = 0
                    if (G0.F_2.d(view) == 1) {
                        rtl = 1
                    }
                    val swipeDirection = behavior.O
                    // Moves the view a full width to the left when direction 0 meets rtl or
                    // direction 1 meets non-rtl, and to the right otherwise; direction 1 with rtl
                    // 0 and width 300 offsets by -300.
                    view.offsetLeftAndRight(if (swipeDirection == 0 && rtl != 0 || swipeDirection == 1 && rtl == 0) -view.width else view.width)
                    view.alpha = 0.0f
                    val listener = behavior.L
                    listener?.m(view)
                } else {
                    dismissed = false
                }
                // False means w rejected the view, which is left where it was.
                return dismissed
            }
            else -> {
                // The index comes from the view passed in, but the move is applied to the pager
                // held by the target and only when its e0 is true. True is returned either way.
                val previousItem = (view as ViewPager2).currentItem - 1
                val pager = (receiver as h6.r_2).N as ViewPager2
                if (pager.e0) {
                    pager.c(previousItem, true)
                }
                return true
            }
        }
    }

    override fun q(descriptor: R9.j_2, data: Any?): Any? {
        return this.o(descriptor, data)
    }

    override fun r(value: H.a_2) {
    }

    override fun s(): Int {
        return (target as ContentInfo).flags
    }

    override fun t(descriptor: R9.T_2, data: Any?): Any? {
        return null
    }

    override fun toString(): String {
        return when (kind) {
            // Kind 11 wraps the ContentInfo's own text, while every other kind uses the default
            // object text.
            11 -> "ContentInfoCompat{" + (target as ContentInfo) + "}"
            else -> super.toString()
        }
    }

    override fun u(): ContentInfo {
        return target as ContentInfo
    }

    override fun unlock() {
        (target as Lock).unlock()
    }

    /**
     * v always reports 1.0, and c, r and w do nothing.
     */
    override fun v(): Float {
        return 1.0f
    }

    override fun w() {
    }

    override fun x(descriptor: R9.U_2, data: Any?): Any? {
        return null
    }

    override fun y(descriptor: U9.V_2, data: Any?): Any? {
        return null
    }

    override fun z(descriptor: U9.x, data: Any?): Any? {
        return null
    }

    companion object {
        @JvmStatic
        fun fromCharacteristics(characteristics: J.e_2): ActivityClickListener {
            // Returns a kind 23 instance wrapping the converted profiles only on API 33 or later
            // when the characteristic is present. Otherwise it returns the shared K.d_2.a.
            val sdkInt = Build.VERSION.SDK_INT
            var dynamicRanges: ActivityClickListener? = null
            if (sdkInt >= 33) {
                val profiles = characteristics.a(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES) as DynamicRangeProfiles?
                if (profiles != null) {
                    t4.j_2.h(
                        "DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.",
                        sdkInt >= 33
                    )
                    dynamicRanges = ActivityClickListener(K.c_2(profiles), 23)
                }
            }
            return dynamicRanges ?: K.d_2.a
        }
    }
}

/*
 * Serves two Rx stages for BaseActivity. As a Consumer, it takes a pending MFA authorizations
 * response and decides what to show. Exactly one authorization opens the request-ID screen unless
 * its binding message matches the last one seen. Several authorizations open an error screen with
 * bullet-pointed instructions when their message list has changed. Every other outcome resets the
 * status to IDLE and resumes the activity flow. As a Function, it reconciles a stored
 * notifications preference with the runtime POST_NOTIFICATIONS permission and returns a Single of
 * the effective value. Session fields are static MfaSessionState members, so they are shared
 * across instances.
 */
package app.ui.base;

import app.mfa.IdentificationPhase;
import app.mfa.MfaSessionState;
import app.text.StringBuilderJoiner;

import kotlin.jvm.internal.ArrayIteratorKt;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import android.content.Intent;
import android.text.SpannableString;
import android.text.style.BulletSpan;

import com.jalviza.arrow.R;
import com.jalviza.arrow.data.api.mfa.MfaPendingAuthorizations;
import com.jalviza.arrow.data.api.mfa.MfaPendingAuthorizationsResponse;
import com.jalviza.arrow.ui.identification.MfaGenericErrorActivity;
import com.jalviza.arrow.ui.identification.MfaRequestIdActivity;
import com.jalviza.arrow.util.CommonUtilsKt;

import java.util.ArrayList;
import java.util.Iterator;

import androidx.core.content.ContextCompat;

public final class MfaAuthCheckCallback implements Consumer, Function {

    public final BaseActivity activity;

    public MfaAuthCheckCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object value) {
        MfaPendingAuthorizationsResponse pendingMfaAuthorizationRequests = (MfaPendingAuthorizationsResponse) value;
        Intrinsics.checkNotNullParameter(pendingMfaAuthorizationRequests, "pendingMfaAuthorizationRequests");
        // Only a non-null array of length exactly one takes this branch. Null or empty arrays skip
        // this and the several-requests branch and reach the reset at the end.
        if (pendingMfaAuthorizationRequests.getAuthorizations() != null && pendingMfaAuthorizationRequests.getAuthorizations().length == 1) {
            // String.valueOf turns a null binding message into the text "null", which is
            // non-empty, so the length check below does not filter it out.
            String requestId = String.valueOf(pendingMfaAuthorizationRequests.getAuthorizations()[0].getBindingMessage());
            BaseActivity activity = this.activity;
            activity.mfaRequestId = requestId;
            String mfaSessionId = pendingMfaAuthorizationRequests.getAuthorizations()[0].getTransactionId();
            // If the transaction ID is null this throws a NullPointerException, after mfaRequestId
            // has already been overwritten and before anything is launched.
            Intrinsics.checkNotNullParameter(mfaSessionId, "<set-?>");
            activity.mfaTransactionId = mfaSessionId;
            if (this.activity.mfaRequestId.length() > 0) {
                MfaSessionState mfaSessionState = activity.mfaSessionState;
                String str = activity.mfaRequestId;
                mfaSessionState.getClass();
                // A message equal to the stored lastMessage is treated as already handled and
                // falls through to the IDLE reset below.
                if (!Intrinsics.areEqual(str, MfaSessionState.lastMessage)) {
                    activity = this.activity;
                    int marker = MfaRequestIdActivity.DEFAULT_RESULT;
                    String requestId2 = activity.mfaRequestId;
                    Intrinsics.checkNotNullParameter(requestId2, "requestId");
                    // The request ID travels as the "request_id" extra, and the result comes back
                    // through the launcher held on the activity.
                    Intent intent = new Intent(activity, (Class<?>) MfaRequestIdActivity.class);
                    intent.putExtra("request_id", requestId2);
                    activity.mfaRequestIdLauncher.launch(intent);
                    return;
                }
            }
            J5.Logger.e(new Object[0]);
            // Reached when the single message is empty or repeats the last one: the status goes
            // IDLE and the flow resumes.
            MfaSessionState mfaSessionState2 = this.activity.mfaSessionState;
            IdentificationPhase status = IdentificationPhase.IDLE;
            mfaSessionState2.getClass();
            MfaSessionState.status = status;
            this.activity.continueFlow();
            return;
        }

        String message;

        // With several authorizations, their non-null binding messages are collected in order and
        // compared with the list saved from the previous check.
        if (pendingMfaAuthorizationRequests.getAuthorizations() != null && pendingMfaAuthorizationRequests.getAuthorizations().length > 1) {
            MfaSessionState mfaSessionState3 = this.activity.mfaSessionState;
            MfaPendingAuthorizations[] pendingAuthorizations = pendingMfaAuthorizationRequests.getAuthorizations();
            mfaSessionState3.getClass();
            ArrayList arrayList = new ArrayList();
            if (pendingAuthorizations != null) {
                Iterator it = ArrayIteratorKt.iterator(pendingAuthorizations);
                while (it.hasNext()) {
                    message = ((MfaPendingAuthorizations) it.next()).getBindingMessage();
                    if (message != null) {
                        arrayList.add(message);
                    }
                }
            }
            this.activity.mfaSessionState.getClass();
            // areEqual uses List.equals, so the same messages in the same order count as
            // unchanged. For example, [A, B] followed by [A, B] skips the screen and resumes,
            // while [B, A] shows it again.
            if (!Intrinsics.areEqual(arrayList, MfaSessionState.pendingRequests)) {
                // The list is saved before the screen opens, so a repeat of the same set will not
                // show it a second time.
                MfaSessionState.pendingRequests = arrayList;
                // The span offsets below are sums of these piece lengths, so each bullet covers
                // one whole item piece.
                String header = StringBuilderJoiner.join(this.activity.getString(R.string.mfa_several_requests_header), "\n\n");
                String firstItem = StringBuilderJoiner.join(this.activity.getString(R.string.mfa_several_requests_item1), "\n");
                String secondItem = StringBuilderJoiner.join(this.activity.getString(R.string.mfa_several_requests_item2), "\n");
                String thirdItem = StringBuilderJoiner.join(this.activity.getString(R.string.mfa_several_requests_item3), "\n\n");
                String string = this.activity.getString(R.string.mfa_several_requests_footer);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                SpannableString spannableString = new SpannableString(header + firstItem + secondItem + thirdItem + string);
                // The argument 10 is the gap width between the bullet and its text.
                BulletSpan bulletSpan = new BulletSpan(10);
                // Example: with a header of length 20 and items of length 15, 12 and 18, the
                // bullets cover 20–35, 35–47 and 47–65. The footer gets no bullet.
                int length = header.length();
                spannableString.setSpan(bulletSpan, length, firstItem.length() + length, 33);
                BulletSpan bulletSpan2 = new BulletSpan(10);
                int length2 = firstItem.length() + header.length();
                spannableString.setSpan(bulletSpan2, length2, secondItem.length() + length2, 33);
                BulletSpan bulletSpan3 = new BulletSpan(10);
                int length3 = secondItem.length() + length2;
                spannableString.setSpan(bulletSpan3, length3, thirdItem.length() + length3, 33);
                int marker = MfaGenericErrorActivity.DEFAULT_RESULT;
                message = this.activity.getString(R.string.mfa_several_requests_title);
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                // This branch ends on the error screen, and unlike the other branches it does not
                // call continueFlow.
                this.activity.startActivity(MfaGenericErrorActivity.startWithData(
                    this.activity,
                    message,
                    spannableString,
                    true
                ));
                return;
            } else {
                // The same set as last time means there is nothing new to show, so the status
                // resets to IDLE and the flow continues.
                IdentificationPhase status2 = IdentificationPhase.IDLE;
                MfaSessionState.status = status2;
                this.activity.continueFlow();
                return;
            }
        }

        J5.Logger.e(new Object[0]);
        // Null or empty authorization arrays end here with the same IDLE reset and resume.
        MfaSessionState mfaSessionState4 = this.activity.mfaSessionState;
        IdentificationPhase status3 = IdentificationPhase.IDLE;
        mfaSessionState4.getClass();
        MfaSessionState.status = status3;
        this.activity.continueFlow();
    }

    @Override
    public Object apply(Object value) throws Throwable {
        // The input is the stored notifications preference, and the Single emits the value to use
        // after reconciling it with the permission.
        boolean areNotificationsEnabled = ((Boolean) value).booleanValue();
        BaseActivity activity = this.activity;
        try {
            // Preference on but permission not granted (checkSelfPermission is not
            // PERMISSION_GRANTED, 0): the stored flag is turned off and false is emitted.
            if (areNotificationsEnabled && ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") != 0) {
            activity.getAppPreferences().putBoolean("notificationSettingsAllowNotifications", false);
            return Single.just(Boolean.FALSE);
            }

            // Preference off but permission granted: the stored flag is turned on and true is
            // emitted.
            if (!areNotificationsEnabled && ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") == 0) {
                activity.getAppPreferences().putBoolean("notificationSettingsAllowNotifications", true);
                return Single.just(Boolean.TRUE);
            }
        } catch (Exception e) {
            CommonUtilsKt.logError("BaseActivity.handleNotificationSettingsDiscrepancies", e);
            return Single.just(Boolean.FALSE);
        }
        // An exception yields false; no mismatch yields the current state.
        return Single.just(Boolean.valueOf(areNotificationsEnabled));
    }
}

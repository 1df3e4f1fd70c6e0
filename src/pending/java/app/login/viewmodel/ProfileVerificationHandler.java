/*
 * Drives the profile verification state for LoginViewModel. As a Consumer it pushes verification
 * results into the owner's stateSubject. As a Function it maps a fetched UserProfile to the next
 * result: success at once when the profile already contains a one-account key, otherwise a link
 * request for a page URL built with the stored language.
 */
package app.login.viewmodel;

import N8.y_2;

import a9.G1_2;

import app.checkout.AccountManager;

import com.jalviza.arrow.data.model.UserProfile;
import com.jalviza.arrow.data.model.UserProfileKt;
import com.jalviza.arrow.util.StorageHolder;
import com.jalviza.arrow.util.UrlUtils;

import E9.Intrinsics;

import Q8.Consumer;
import Q8.Function;

public final class ProfileVerificationHandler implements Function, Consumer {
    public final int type;
    public final LoginViewModel owner;

    public ProfileVerificationHandler(LoginViewModel owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void accept(Object obj) {
        // Type 0 uses the Boolean only as a trigger; getClass throws NullPointerException on null
        // before a LOADING_PROFILE result is pushed. Other types push the given result as it is.
        switch (this.type) {
            case 0:
                ((Boolean) obj).getClass();
                this.owner.stateSubject.k(new VerificationResult(VerificationState.LOADING_PROFILE, null, null, 6));
                return;
            default:
                VerificationResult verificationResult = (VerificationResult) obj;
                Intrinsics.e(verificationResult, "result");
                this.owner.stateSubject.k(verificationResult);
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        UserProfile userProfile = (UserProfile) obj;
        Intrinsics.e(userProfile, "profile");
        // apply ignores type, so any instance can serve as the mapping function.
        if (UserProfileKt.containsOneAccountKey(userProfile)) {
            y_2 verified = y_2.d(new VerificationResult(VerificationState.SUCCESS, null, null, 6));
            return verified;
        }
        StorageHolder storageHolder = this.owner.appInfoProvider;
        // If Intrinsics.i returns, the throw null still ends the call with NullPointerException,
        // so a null provider never reaches the URL build.
        if (storageHolder == null) {
            Intrinsics.i("serviceUrlProvider");
            throw null;
        }
        String url = UrlUtils.prepare("https://asiakastiedot.courier.example/myaccount/verifyinfo/?embed=true&lang=" + storageHolder.storage.getLanguage());
        AccountManager accountManager = this.owner.dataManager;
        if (accountManager == null) {
            Intrinsics.i("dataManager");
            throw null;
        }
        b9.h_2 linkRequest = accountManager.linkUrl(url);
        G1_2 request = new G1_2(linkRequest, null, url);
        Functions function = Functions.RESULT_MAPPER;
        return new b9.h_2(request, function, 1);
    }
}

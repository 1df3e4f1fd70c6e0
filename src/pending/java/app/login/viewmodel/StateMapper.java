/*
 * One function class whose kind, fixed by the constructor, selects one of twelve mappings from a
 * Boolean, String, LoginState, ConsentType or WebResourceError to a display text, flag, resource
 * id, index or error; the static constants give one instance per kind from 0 to 11. Any kind from
 * 11 upward runs the WebResourceError branch, and each branch casts its argument, so a mapper
 * applied to the wrong type throws ClassCastException.
 */
package app.login.viewmodel;

import android.webkit.WebResourceError;

import com.jalviza.arrow.util.Utils;
import com.jalviza.arrow.util.Validators;

import kotlin.NoWhenBranchMatchedException;

public final class StateMapper extends E9.m_2 implements D9.b_2 {
    public final int kind;
    public static final StateMapper DESCRIPTION = new StateMapper(1, 0);
    public static final StateMapper IS_VALID = new StateMapper(1, 1);
    public static final StateMapper ERROR = new StateMapper(1, 2);
    public static final StateMapper IS_ERROR = new StateMapper(1, 3);
    public static final StateMapper IS_LOADING = new StateMapper(1, 4);
    public static final StateMapper IS_SUCCESS = new StateMapper(1, 5);
    public static final StateMapper ONE_ACCOUNT_PARAM = new StateMapper(1, 6);
    public static final StateMapper CONSENT_MESSAGE = new StateMapper(1, 7);
    public static final StateMapper LANGUAGE_INDEX = new StateMapper(1, 8);
    public static final StateMapper LOADED_URL = new StateMapper(1, 9);
    public static final StateMapper ALWAYS_FALSE = new StateMapper(1, 10);
    public static final StateMapper WEB_ERROR = new StateMapper(1, 11);

    public StateMapper(int i, int i7) {
        super(i);
        this.kind = i7;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Boolean bool = (Boolean) obj;
                f7.x current = f7.x.d;
                // Kind 0 reads the collectorPage2Description text; TRUE returns it whole, FALSE
                // returns r9.k_2.j0 of Ta.f_2.E0 over it with a newline separator, and any other
                // value ends in NoWhenBranchMatchedException.
                String string = f7.x.b(a7.c_2.Y(), "collectorPage2Description");
                if (E9.k_2.a(bool, Boolean.TRUE)) {
                    return string;
                }
                if (E9.k_2.a(bool, Boolean.FALSE)) {
                    return (String) r9.k_2.j0(Ta.f_2.E0(string, new String[]{"\n"}, 2, 2));
                }
                throw new NoWhenBranchMatchedException();
            case 1:
                String text = (String) obj;
                int mode = Validators.mode;
                return Utils.isValidInput(text);
            case 2:
                return ((LoginState) obj).error;
            case 3:
                // Kinds 3 and 4 test with contains whether the state's code is among three error
                // codes or three loading codes.
                return r9.l.S(new LoginCode[]{LoginCode.ERROR_LOADING_URL, LoginCode.ERROR_LOADING_TOKENS, LoginCode.ERROR_LOADING_PROFILE}).contains(((LoginState) obj).code);
            case 4:
                return r9.l.S(new LoginCode[]{LoginCode.LOADING_URL, LoginCode.LOADING_TOKENS, LoginCode.LOADING_PROFILE}).contains(((LoginState) obj).code);
            case 5:
                return r9.i_2.I(((LoginState) obj).code, new LoginCode[]{LoginCode.SUCCESS});
            case 6:
                LoginState accountState = (LoginState) obj;
                // Kinds 6 and 9 return param only for NEEDS_ONE_ACCOUNT or URL_LOADED
                // respectively, otherwise null, so a URL held in another state is not exposed.
                if (accountState.code != LoginCode.NEEDS_ONE_ACCOUNT) {
                    accountState = null;
                }
                if (accountState != null) {
                    return accountState.param;
                }
                return null;
            case 7:
                ConsentType type = (ConsentType) obj;
                int index = -1;
                // A null type keeps index -1; only indexes 1 to 3 give a resource id, and every
                // other index gives null.
                if (type != null) {
                    index = ConsentTypeMappings.$SwitchMap$Q7$o_2[type.ordinal()];
                }
                if (index == 1) {
                    return Integer.valueOf(2131952034);
                }
                if (index == 2) {
                    return Integer.valueOf(2131952019);
                }
                if (index == 3) {
                    return Integer.valueOf(2131952028);
                }
                return null;
            case 8:
                String str = (String) obj;
                int i5 = 0;
                // Returns 2 when E9.k_2.a matches the language with en, 1 when it matches sv, else
                // 0; an exception leaves the 0 it started with.
                try {
                    if (E9.k_2.a(str, "en")) {
                        i5 = 2;
                    } else {
                        if (!E9.k_2.a(str, "sv")) {
                            i5 = 0;
                        } else {
                            i5 = 1;
                        }
                    }
                } catch (Exception unused) {
                }
                return Integer.valueOf(i5);
            case 9:
                LoginState loadedState = (LoginState) obj;
                if (((LoginState) obj).code != LoginCode.URL_LOADED) {
                    loadedState = null;
                }
                if (loadedState != null) {
                    return loadedState.param;
                }
                return null;
            case 10:
                ConsentType consentType = (ConsentType) obj;
                // Kind 10 returns FALSE for any consent type, null included.
                return Boolean.FALSE;
            default:
                WebResourceError error = (WebResourceError) obj;
                // The error is only reported and returned when i3.a_2.r accepts
                // WEB_RESOURCE_ERROR_GET_CODE and the error code is outside the listed set;
                // otherwise null is returned.
                if (i3.a_2.r("WEB_RESOURCE_ERROR_GET_CODE")) {
                    Integer[] integerArr = {-6, -1, -13, -14, -16};
                    if (!r9.i_2.I(error != null ? Integer.valueOf(error.getErrorCode()) : null, integerArr)) {
                        StringBuilder sb = new StringBuilder();
                        if (i3.a_2.r("WEB_RESOURCE_ERROR_GET_DESCRIPTION")) {
                            sb.append(error != null ? error.getDescription() : null);
                            sb.append(": ");
                        }
                        sb.append(error != null ? Integer.valueOf(error.getErrorCode()) : null);
                        // Example: description D and code 7 give the message "D: 7 WebViewClient
                        // error. Error page might be shown to user."; when the description check
                        // does not pass, the message starts at 7.
                        sb.append(" WebViewClient error. Error page might be shown to user.");
                        Utils.reportError("handledErrors", new IllegalStateException(sb.toString()));
                        return error;
                    }
                }
                return null;
        }
    }
}

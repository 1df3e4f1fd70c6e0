/*
 * Immutable login result pairing a status code with an optional error text and an optional
 * parameter, with value equality over all three fields.
 */
package app.login.viewmodel;

public final class LoginState {

    public final LoginStatus code;

    public final String error;

    public final String param;

    public LoginState(LoginStatus code, String error, String param, int mask) {
        // Bit 2 of mask forces error to null and bit 4 forces param to null; e.g. (URL_LOADED,
        // "e", "u", 6) stores error null and param null, and mask 0 keeps both.
        String errorValue = (mask & 2) != 0 ? null : error;
        String paramValue = (mask & 4) != 0 ? null : param;
        this.code = code;
        this.error = errorValue;
        this.param = paramValue;
    }

    // login: the Kotlin callers' default arguments (error and param null)
    public LoginState(LoginStatus code) {
        this(code, null, null, 0);
    }

    public LoginState(LoginStatus code, String error) {
        this(code, error, null, 0);
    }

    public LoginState(LoginStatus code, String error, String param) {
        this(code, error, param, 0);
    }

    /** The status (Kotlin callers read it as status). */
    public final LoginStatus getStatus() {
        return code;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoginState)) {
            return false;
        }
        LoginState state = (LoginState) obj;
        return this.code == state.code && java.util.Objects.equals(this.error, state.error) && java.util.Objects.equals(this.param, state.param);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Computes 31*(31*code.hashCode() + h(error)) + h(param), with a null string counting as
        // 0; code must be non-null here, while equals compares code with ==.
        int hash = this.code.hashCode() * 31;
        String str = this.error;
        int hash2 = (hash + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.param;
        return hash2 + (str2 != null ? str2.hashCode() : 0);
    }

    @Override // java.lang.Object
    public final String toString() {
        // Produces e.g. LoginState(code=URL_LOADED, error=null, param=u).
        StringBuilder sb = new StringBuilder("LoginState(code=");
        sb.append(this.code);
        sb.append(", error=");
        sb.append(this.error);
        sb.append(", param=");
        sb.append(this.param);
        return sb.append(")").toString();
    }
}

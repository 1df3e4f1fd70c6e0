/*
 * Keeps authentication tokens in a SecureStore through Preference delegates. Each delegate is read
 * or written with the KProperty at its fixed index in PROPERTIES. ssoTokensObservable emits the
 * current id token whenever the entry under the derived SSO key changes. saveTokens writes the
 * refresh, web SSO and id tokens, keeps the role list, and stores the token of the first role
 * whose type is "consumer".
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import kotlin.reflect.KProperty;

import delegates.Preference;

import io.reactivex.rxjava3.core.Observable;

import observables.PreferenceObservable;

import storage.SecureStore;

import com.jalviza.arrow.data.api.responses.RoleToken;

import java.util.Iterator;
import java.util.List;

import auth.TokenProvider;

public final class TokenStore implements TokenProvider {
	/**
	 * Indices set by the static block: 0 id token, 1 refresh token, 2 consumer token, 3 web SSO
	 * token, 4 firebase token; each get or set must pass the index that matches its delegate.
	 */
	public static final KProperty[] PROPERTIES;
	/**
	 * Holds the exact list last passed to saveTokens, which may be null.
	 */
	public List roles;

	public final SecureStore preferences;
	public final Preference idTokenPref;
	public final Preference refreshTokenPref;
	public final Preference consumerTokenPref;
	public final Observable ssoTokensObservable;
	public final Preference webSsoTokenPref;
	public final Preference firebaseTokenPref;

	public TokenStore(SecureStore preferences) {
		this.preferences = preferences;
		// The SSO token entry is keyed after the id token preference's key.
		Preference temp = this.createPreference("tokenString");
		String key = "sso_tokens" + (String) temp.key;
		SecureStore store = (SecureStore)temp.store;
		// getClass() is called only so that a null store throws here, before the key is used.
		store.getClass();
		Intrinsics.checkNotNullParameter(key, "key");
		// Each value under the derived key is cast to String, then mapped to the current id token.
		Observable err = (new PreferenceObservable(store.getSharedPreferences(), key)).map(value -> (String) value);
		Intrinsics.checkNotNullExpressionValue(err, "map(...)");
		Observable token = err.map(value -> this.getIdToken());
		Intrinsics.checkNotNullExpressionValue(token, "map(...)");
		this.ssoTokensObservable = token;
		// A second Preference is made with the same name as the one used for the key above; the
		// two are separate objects over the same store.
		this.idTokenPref = this.createPreference("tokenString");
		this.refreshTokenPref = this.createPreference("refreshToken");
		this.consumerTokenPref = this.createPreference("consumerTokenString");
		this.webSsoTokenPref = this.createPreference("ssoTokens");
		this.firebaseTokenPref = this.createPreference("firebaseTokens");
	}

	public final Preference createPreference(String str) {
		return new Preference(this.preferences, str);
	}

	public final String getConsumerToken() {
		KProperty property = PROPERTIES[2];
		return this.consumerTokenPref.get(property);
	}

	@Override
	public final String token() {
		return this.getIdToken();
	}

	public final String getIdToken() {
		KProperty property = PROPERTIES[0];
		return this.idTokenPref.get(property);
	}

	public final boolean needsWebSsoLogin() {
		// True only when the id token is non-empty and the web SSO token is empty; for example, an
		// id token of length 3 and a web SSO token of length 0 give true.
		return this.getIdToken().length() > 0 && this.webSsoTokenPref.get(PROPERTIES[3]).length() == 0;
	}

	public final void saveTokens(String idToken, String refreshToken, String webSsoToken, List tokens) {
		Intrinsics.checkNotNullParameter(idToken, "id");
		Intrinsics.checkNotNullParameter(refreshToken, "refresh");
		Intrinsics.checkNotNullParameter(webSsoToken, "webTokens");
		// The refresh and web SSO tokens are written before the id token.
		this.refreshTokenPref.set(PROPERTIES[1], refreshToken);
		this.webSsoTokenPref.set(PROPERTIES[3], webSsoToken);
		this.idTokenPref.set(PROPERTIES[0], idToken);
		// With a null list the consumer lookup is skipped and any stored consumer token stays
		// unchanged.
		this.roles = tokens;
		if (tokens != null) {
			Iterator it = tokens.iterator();
			while (true) {
				if (!it.hasNext()) {
					break;
				}
				RoleToken roleToken = (RoleToken)it.next();
				// Only the first role with type "consumer" is stored; the break skips later ones,
				// and with no match the old consumer token stays.
				if (Intrinsics.areEqual(roleToken.getType(), "consumer")) {
					String str = roleToken.getToken();
					Intrinsics.checkNotNullParameter(str, "<set-?>");
					KProperty property = PROPERTIES[2];
					this.consumerTokenPref.set(property, str);
					break;
				}
			}
		}
	}

	static {
		// The order of these references defines the PROPERTIES indices used by every getter and
		// setter above.
		MutablePropertyReference1Impl idTokenRef = new MutablePropertyReference1Impl(TokenStore.class, "idToken", "getIdToken()Ljava/lang/String;", 0);
		PROPERTIES = new KProperty[] {
			Reflection.mutableProperty1(idTokenRef),
			Reflection.mutableProperty1(
				new MutablePropertyReference1Impl(TokenStore.class, "refreshToken", "getRefreshToken()Ljava/lang/String;", 0)
			),
			Reflection.mutableProperty1(
				new MutablePropertyReference1Impl(TokenStore.class, "consumerTokenString", "getConsumerTokenString()Ljava/lang/String;", 0)
			),
			Reflection.mutableProperty1(
				new MutablePropertyReference1Impl(TokenStore.class, "webSsoTokens", "getWebSsoTokens()Ljava/lang/String;", 0)
			),
			Reflection.mutableProperty1(
				new MutablePropertyReference1Impl(TokenStore.class, "firebaseToken", "getFirebaseToken()Ljava/lang/String;", 0)
			)
		};
	}
}

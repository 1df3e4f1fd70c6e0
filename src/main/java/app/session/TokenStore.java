package app.session;

import E9.k_2;
import E9.n;
import E9.u_2;
import E9.v_2;

import J9.s_2;

import mappers.IndexedMapper;

import delegates.Preference;

import observables.PreferenceObservable;

import com.jalviza.arrow.data.api.responses.RoleToken;

import java.util.Iterator;
import java.util.List;

import prefs.TokenRepository;

public final class TokenStore implements TokenRepository {
	public static final s_2[] PROPERTIES;
	public List roles;

	public final PreferenceStorage preferences;
	public final Preference idTokenPref;
	public final Preference refreshTokenPref;
	public final Preference consumerTokenPref;
	public final N8.n ssoTokensObservable;
	public final Preference webSsoTokenPref;
	public final Preference firebaseTokenPref;

	public TokenStore(PreferenceStorage preferences) {
		this.preferences = preferences;
		// The SSO token entry is keyed after the id token preference's key.
		Preference temp = this.createPreference("tokenString");
		String key = "sso_tokens" + (String) temp.key;
		PreferenceStorage store = (PreferenceStorage)temp.store;
		store.getClass();
		k_2.e(key, "key");
		// Each value under the derived key passes through ERROR_LOGGER, whose apply_2 casts it to
		// String, before the IndexedMapper step.
		N8.n err = (new PreferenceObservable(store.getSharedPreferences(), key)).map(ErrorHandler.ERROR_LOGGER);
		k_2.d(err, "map(...)");
		N8.n token = err.map(new IndexedMapper(this, 11));
		k_2.d(token, "map(...)");
		this.ssoTokensObservable = token;
		// This is a second Preference with the same name as the temporary one above.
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
		// PROPERTIES indices: 0 id, 1 refresh, 2 consumer, 3 web SSO, 4 firebase. Each getter and
		// setter must use the index of its own preference.
		s_2 property = PROPERTIES[2];
		return this.consumerTokenPref.get(property);
	}

	public final String getIdToken() {
		s_2 property = PROPERTIES[0];
		return this.idTokenPref.get(property);
	}

	/**
	 * True only when an id token is stored and the web SSO token is empty. A null from either get
	 * would throw NullPointerException here.
	 */
	public final boolean needsWebSsoLogin() {
		return this.getIdToken().length() > 0 && this.webSsoTokenPref.get(PROPERTIES[3]).length() == 0;
	}

	public final void saveTokens(String idToken, String refreshToken, String webSsoToken, List tokens) {
		k_2.e(idToken, "id");
		k_2.e(refreshToken, "refresh");
		k_2.e(webSsoToken, "webTokens");
		// The refresh and web SSO tokens are written before the id token, and the consumer token
		// after it.
		this.refreshTokenPref.set(PROPERTIES[1], refreshToken);
		this.webSsoTokenPref.set(PROPERTIES[3], webSsoToken);
		this.idTokenPref.set(PROPERTIES[0], idToken);
		// Keeps the given list itself; passing null clears roles and leaves the consumer token
		// unchanged.
		this.roles = tokens;
		if (tokens != null) {
			Iterator it = tokens.iterator();
			while (true) {
				if (!it.hasNext()) {
					break;
				}
				RoleToken roleToken = (RoleToken)it.next();
				// Only the first "consumer" role is saved. If there is none, the previously stored
				// consumer token stays.
				if (k_2.a(roleToken.getType(), "consumer")) {
					String str = roleToken.getToken();
					k_2.e(str, "<set-?>");
					s_2 property = PROPERTIES[2];
					this.consumerTokenPref.set(property, str);
					break;
				}
			}
		}
	}

	static {
		// The order of this array fixes the indices used by the getters and setters.
		n idTokenRef = new n("idToken", "getIdToken()Ljava/lang/String;");
		v_2 factory = u_2.a;
		PROPERTIES = new s_2[] {
			factory.d(idTokenRef),
			factory.d(
				new n("refreshToken", "getRefreshToken()Ljava/lang/String;")
			),
			factory.d(
				new n("consumerTokenString", "getConsumerTokenString()Ljava/lang/String;")
			),
			factory.d(
				new n("webSsoTokens", "getWebSsoTokens()Ljava/lang/String;")
			),
			factory.d(
				new n("firebaseToken", "getFirebaseToken()Ljava/lang/String;")
			)
		};
	}
}

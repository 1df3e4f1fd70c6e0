package auth;

/** Gives the current access token ("" when signed out); the token store implements it. */
public interface TokenProvider {
    String token();
}

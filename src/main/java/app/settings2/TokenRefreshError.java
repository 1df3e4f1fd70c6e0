package app.settings2;

/** Why a token refresh failed: a network failure, or the server's status code and error text. */
public final class TokenRefreshError {
    public final boolean network;
    public final String code;
    public final String message;

    public TokenRefreshError(boolean network, String code, String message) {
        this.network = network;
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        // Null parts print as "null", for example TokenRefreshError(network=true, code=null,
        // message=null).
        return "TokenRefreshError(network=" + network + ", code=" + code + ", message=" + message + ")";
    }
}

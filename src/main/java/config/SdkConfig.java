package config;

/** Settings of the in-app payment module for the payment under way. */
public final class SdkConfig {
    /**
     * One shared instance: walletType and backendUrl describe the current payment, and the next
     * payment overwrites them.
     */
    private static final SdkConfig INSTANCE = new SdkConfig();

    /** The wallet apps' test builds and the test terminal are used. */
    public static boolean testMode;

    /** The wallet the payment goes through: 4 Vipps, 5 Swish. */
    public int walletType;

    /** Base URL of the payment back end that registers wallet payments; without one, wallet payments fail with REQUEST_FAILED. */
    public String backendUrl;

    public static SdkConfig getInstance() {
        return INSTANCE;
    }
}

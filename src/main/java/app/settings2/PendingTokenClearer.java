/*
 * Rx Action that logs and sets the owning SsoTokenRepository's cachedResult to null when run; both
 * kind values take the same path.
 */
package app.settings2;

public final class PendingTokenClearer implements io.reactivex.rxjava3.functions.Action {
    public final int kind;
    public final SsoTokenRepository owner;

    public PendingTokenClearer(SsoTokenRepository owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                J5.Logger.e(new Object[0]);
                this.owner.cachedResult = null;
                break;
            }
            default: {
                J5.Logger.e(new Object[0]);
                this.owner.cachedResult = null;
                break;
            }
        }
    }
}

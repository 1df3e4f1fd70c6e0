// Stand-in for Play services' merged runnable (closed internals) that AppBroadcastReceiver kind 3 posts:
// kind and target only; the stand-in measurement runs no triggers.
package com.google.android.gms.common.api.internal;

public final class U_2 implements Runnable {
    public final int kind;
    public Object L;

    public U_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}

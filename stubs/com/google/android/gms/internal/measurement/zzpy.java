// Stand-in for the measurement library's triggers feature switch (closed internals): off.
package com.google.android.gms.internal.measurement;

public final class zzpy {
    public static boolean zza() {
        return false;
    }
}

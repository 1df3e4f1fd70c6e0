package app.advertising;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import app.ads.AaidInfo;
import app.ads.AaidState;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.IOException;

/**
 * Source of the advertising id (AAID) for the trace service: load() reads it off the main thread
 * and posts the result on aaidSource.
 */
public final class AaidProvider {
    public final Context client;
    public final MutableLiveData<AaidInfo> aaidSource = new MutableLiveData<>();

    public AaidProvider(Context context) {
        this.client = context;
    }

    /** MfaTaskRunnable case 16: reading the id blocks; every failure still posts a result with a null id. */
    public void load() {
        try {
            // This blocks on Play services. On the main thread it throws IllegalStateException,
            // which ends as ERROR below.
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(client);
            // postValue is used because this runs off the main thread; observers may get only the
            // latest of quick posts.
            aaidSource.postValue(new AaidInfo(info.getId(), info.isLimitAdTrackingEnabled() ? AaidState.SUCCESS_LIMITED : AaidState.SUCCESS));
        } catch (IOException e) {
            aaidSource.postValue(new AaidInfo(null, AaidState.CONNECTION_FAILED));
        } catch (Exception e) {
            // Play services being missing or failing also land here as ERROR; this method never
            // posts NOT_AVAILABLE or RECOVERABLE_ERROR.
            aaidSource.postValue(new AaidInfo(null, AaidState.ERROR));
        }
    }
}

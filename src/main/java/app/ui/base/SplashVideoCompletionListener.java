/*
 * Ends the video splash when playback completes. It first disables the orientation listener that
 * re-fits the video, then finishes the splash activity.
 */
package app.ui.base;

import kotlin.jvm.internal.Intrinsics;

import android.media.MediaPlayer;
import android.view.OrientationEventListener;

import com.jalviza.arrow.ui.base.VideoSplashActivity;

public final class SplashVideoCompletionListener implements MediaPlayer.OnCompletionListener {

    public final VideoSplashActivity activity;

    public SplashVideoCompletionListener(VideoSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        int marker = VideoSplashActivity.classInitMarker;
        VideoSplashActivity splashActivity = this.activity;
        Intrinsics.checkNotNullParameter(splashActivity, "this$0");
        J5.Logger.e();
        OrientationEventListener orientationEventListener = splashActivity.splashVideoOrientationListener;
        // If the orientation listener was never assigned, Kotlin's uninitialized-property
        // exception is thrown, and the activity is not finished.
        if (orientationEventListener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("splashVideoOrientationListener");
            throw null;
        }
        // Disabling first stops sensor callbacks from resizing the video for an activity that is
        // finishing.
        orientationEventListener.disable();
        splashActivity.finish();
    }
}

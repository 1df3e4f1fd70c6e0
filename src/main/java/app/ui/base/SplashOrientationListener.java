/*
 * Re-fits the splash VideoView to the activity's MediaPlayer whenever the orientation sensor
 * reports a change, by delegating to VideoSplashActivity.updateVideoLayout.
 */
package app.ui.base;

import android.media.MediaPlayer;
import android.view.OrientationEventListener;
import android.widget.VideoView;

import com.jalviza.arrow.ui.base.VideoSplashActivity;

public final class SplashOrientationListener extends OrientationEventListener {

    public final VideoSplashActivity activity;
    public final VideoView videoView;

    public SplashOrientationListener(VideoSplashActivity activity, VideoView view) {
        super(activity, 3);
        this.activity = activity;
        this.videoView = view;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        MediaPlayer mediaPlayer = this.activity.mediaPlayer;
        // Events that arrive before a player has been stored are ignored, since there is nothing
        // to lay out.
        if (mediaPlayer != null) {
            VideoSplashActivity.updateVideoLayout(mediaPlayer, this.videoView);
        }
    }
}

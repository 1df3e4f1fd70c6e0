/*
 * Runs once the splash video's MediaPlayer is ready. It stores the player on the activity, which
 * lets orientation events re-fit the video, then schedules playback to start half a second later
 * on the activity's handler.
 */
package app.ui.base;

import kotlin.jvm.internal.Intrinsics;

import android.media.MediaPlayer;
import android.widget.VideoView;

import com.jalviza.arrow.ui.base.VideoSplashActivity;


public final class SplashVideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final VideoSplashActivity activity;
    public final VideoView videoView;

    public SplashVideoPreparedListener(VideoSplashActivity activity, VideoView videoView) {
        this.activity = activity;
        this.videoView = videoView;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        int marker = VideoSplashActivity.classInitMarker;
        VideoSplashActivity splashActivity = this.activity;
        Intrinsics.checkNotNullParameter(splashActivity, "this$0");
        J5.Logger.e();
        // This throws if the player passed in is null, before the activity's field is overwritten.
        Intrinsics.checkNotNull(mediaPlayer);
        splashActivity.mediaPlayer = mediaPlayer;
        VideoView view = this.videoView;
        // startSplashVideo runs 500 ms later with the VideoView captured at construction, not one
        // looked up at run time.
        splashActivity.handler.postDelayed(() -> splashActivity.startSplashVideo(view), 500L);
    }
}

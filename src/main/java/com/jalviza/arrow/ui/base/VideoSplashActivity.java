/*
 * Plays a video bundled as a raw resource in a full-screen VideoView. onCreate attaches the
 * orientation, prepared, completion and click listeners, then sets the video URI, and the
 * orientation listener stays enabled until onDestroy. startSplashVideo and startVideo start
 * playback, resizing the view first when the mediaPlayer field is set.
 */
package com.jalviza.arrow.ui.base;

import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import app.ui.base.BaseActivity;
import app.ui.base.SplashOrientationListener;
import app.ui.base.SplashVideoCompletionListener;
import app.ui.base.SplashVideoPreparedListener;

import com.jalviza.arrow.R;

/**
 * Plays the splash video full screen and finishes when it ends or when it is tapped; the launch
 * screen starts it for a result and goes on from there.
 */
public class VideoSplashActivity extends BaseActivity {
    public static final int REQUEST_CODE = 1001;
    public static int classInitMarker;
    public static int splashIndex;

    public MediaPlayer mediaPlayer;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public OrientationEventListener splashVideoOrientationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_splash);
        VideoView videoView = findViewById(R.id.splash_video);
        splashVideoOrientationListener = new SplashOrientationListener(this, videoView);
        splashVideoOrientationListener.enable();
        videoView.setOnPreparedListener(new SplashVideoPreparedListener(this, videoView));
        videoView.setOnCompletionListener(new SplashVideoCompletionListener(this));
        videoView.setOnClickListener(view -> finish());
        // This is set after every listener is attached, because setting the URI starts opening the
        // video and the prepared callback must already be in place.
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/raw/splash_video"));
    }

    @Override
    protected void onDestroy() {
        // This unregisters the orientation sensor callback, which would otherwise keep firing
        // after the activity is gone.
        splashVideoOrientationListener.disable();
        super.onDestroy();
    }

    /** Shows the prepared video from the start and drops the placeholder background. */
    public final void startSplashVideo(VideoView videoView) {
        startVideo(mediaPlayer, videoView);
        // Colour 0 is fully transparent, so the video surface shows through.
        videoView.setBackground(new ColorDrawable(0));
    }

    /** Scales the video view so that the video fills its parent without distortion. */
    public static void updateVideoLayout(MediaPlayer mediaPlayer, VideoView videoView) {
        View parent = (View) videoView.getParent();
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        // The player reports 0 until the video size is known, and dividing by it would make the
        // scale infinite.
        if (parent == null || videoWidth == 0 || videoHeight == 0) {
            return;
        }
        // The larger ratio covers both dimensions and crops the other: a 1920x1080 video in a
        // 1080x1920 parent gives max(0.5625, 1.778) = 1.778, so the view becomes 3413x1920.
        float scale = Math.max(parent.getWidth() / (float) videoWidth, parent.getHeight() / (float) videoHeight);
        ViewGroup.LayoutParams params = videoView.getLayoutParams();
        params.width = (int) (videoWidth * scale);
        params.height = (int) (videoHeight * scale);
        videoView.setLayoutParams(params);
    }

    public static void startVideo(MediaPlayer mediaPlayer, VideoView videoView) {
        // Without a player the view keeps its current size.
        if (mediaPlayer != null) {
            updateVideoLayout(mediaPlayer, videoView);
        }
        videoView.start();
    }
}

package com.jalviza.arrow.ui;

import android.content.Intent;
import android.os.Bundle;

import app.ui.base.BaseActivity;

import com.jalviza.arrow.ui.base.VideoSplashActivity;
import com.jalviza.arrow.ui.mainframe.MainWebActivity;

/**
 * The launcher screen: shows the splash video first and then hands the launch intent on to the
 * main frame.
 */
public class LaunchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, VideoSplashActivity.class), VideoSplashActivity.REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == VideoSplashActivity.REQUEST_CODE) {
            continueLaunch();
        }
    }

    /** Opens the main frame with the launch intent's link and extras, and leaves the back stack. */
    public final void continueLaunch() {
        Intent intent = new Intent(this, MainWebActivity.class);
        intent.setData(getIntent().getData());
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
        finish();
    }
}

// Stand-in for PhotoView (com.github.chrisbanes:PhotoView, served only by JitPack, not by Maven
// Central): an image view; the real one adds pinch zoom and panning, which nothing here needs.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

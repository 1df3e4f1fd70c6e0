/*
 * Inflates the scanner layout and looks up its two child views once, so callers use the fields
 * instead of repeating findViewById.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import androidx.camera.view.PreviewView;

import com.jalviza.arrow.R;

/** View binding of the barcode scanner (layout activity_scanning): the camera picture and a close button. */
public final class ScanningBinding {
    public final View root;
    public final PreviewView previewView;
    public final ImageButton closeButton;

    private ScanningBinding(View root) {
        this.root = root;
        this.previewView = root.findViewById(R.id.scanning_preview);
        this.closeButton = root.findViewById(R.id.scanning_close);
    }

    public View getRoot() {
        return root;
    }

    public static ScanningBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the view is attached nowhere, so the caller
        // must place getRoot() itself, for example with setContentView.
        return new ScanningBinding(inflater.inflate(R.layout.activity_scanning, null, false));
    }
}

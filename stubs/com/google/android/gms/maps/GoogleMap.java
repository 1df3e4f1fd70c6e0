// Stand-in for Google Play services maps' GoogleMap (not served by a public registry): markers are
// text rows in the MapView, the camera is only remembered.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {
    private final MapView view;
    private LatLng cameraTarget;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        TextView row = new TextView(view.getContext());
        row.setText(options.getTitle());
        view.addView(row);
        return new Marker(row, options.getPosition());
    }

    public void clear() {
        view.removeAllViews();
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }
}

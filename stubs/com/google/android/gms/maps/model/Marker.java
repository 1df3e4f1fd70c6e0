// Stand-in for Google Play services maps' Marker (not served by a public registry): its text row
// in the stand-in MapView.
package com.google.android.gms.maps.model;

import android.view.View;

public final class Marker {
    private final View row;
    private final LatLng position;

    public Marker(View row, LatLng position) {
        this.row = row;
        this.position = position;
    }

    public void setVisible(boolean visible) {
        row.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean isVisible() {
        return row.getVisibility() == View.VISIBLE;
    }

    public LatLng getPosition() {
        return position;
    }
}

// Stand-in for Google Play services maps' MapView (not served by a public registry): a plain frame
// in which the stand-in GoogleMap lists its markers as text rows.
package com.google.android.gms.maps;

import android.content.Context;
import android.widget.LinearLayout;

public class MapView extends LinearLayout {
    public MapView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(new GoogleMap(this));
    }

    // The view's lifecycle, which the real map needs for drawing; the rows here need none of it.
    public void onCreate(android.os.Bundle savedInstanceState) {}

    public void onStart() {}

    public void onResume() {}

    public void onPause() {}

    public void onStop() {}

    public void onDestroy() {}

    public void onLowMemory() {}

    public void onSaveInstanceState(android.os.Bundle outState) {}
}

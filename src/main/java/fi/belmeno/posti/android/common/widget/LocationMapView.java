package fi.belmeno.posti.android.common.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.item_tracking.MapPoint;

import java.util.Locale;

/**
 * The map box of a location. The maps library is not served here, so the box shows the point's
 * coordinates on the map colour instead of map tiles.
 */
public class LocationMapView extends FrameLayout {
    private final PostiTextView label;

    public LocationMapView(Context context) {
        super(context);
        setBackgroundResource(R.color.PostiLightGray);
        label = new PostiTextView(context);
        label.setGravity(Gravity.CENTER);
        addView(label, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void showPoint(Activity activity, MapPoint point) {
        // Locale.US keeps the decimal point whatever the device language is, so it never clashes
        // with the comma separator. Five decimals are shown, e.g. 61.5 and 23.75 give "61.50000,
        // 23.75000".
        label.setText(String.format(Locale.US, "%.5f, %.5f", point.latitude, point.longitude));
    }
}

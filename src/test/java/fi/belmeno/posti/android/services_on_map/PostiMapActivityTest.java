/*
 * Starts the map activity with three locations on the rule's SOAP server, two close together and
 * one far off, and checks which markers appear and that the Post offices toggle hides that kind.
 * Markers are read as TextView children of the MapView whose text is kind and id. Hidden markers
 * stay children, so only visible ones count.
 */
package fi.belmeno.posti.android.services_on_map;

import static fi.belmeno.posti.android.SoapServerRule.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;

import fi.belmeno.posti.android.SoapServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PostiMapActivityTest {
    @Rule
    public final SoapServerRule soap = new SoapServerRule();

    /** The titles of the markers shown on the map. */
    private static List<String> shownMarkers(MapView map) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < map.getChildCount(); i++) {
            // Hidden markers keep their place among the children, so visibility decides; any child
            // that is not a TextView would throw ClassCastException on the cast below.
            if (map.getChildAt(i).getVisibility() == View.VISIBLE) {
                titles.add(((TextView) map.getChildAt(i)).getText().toString());
            }
        }
        return titles;
    }

    private static MapView findMap(View view) {
        // Depth-first search for the first MapView in child order; the loop's instanceof check
        // stops at once for plain views, and the result is null when the tree has none.
        if (view instanceof MapView) {
            return (MapView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            MapView map = findMap(((ViewGroup) view).getChildAt(i));
            if (map != null) {
                return map;
            }
        }
        return null;
    }

    @Test
    public void showsNearbyPlacesAndHidesAKind() throws Exception {
        soap.server.addLocation("PO-00100", "PostOffice", 60.1710, 24.9410);
        soap.server.addLocation("LB-17", "LetterBox", 60.1690, 24.9370);
        soap.server.addLocation("PO-20100", "PostOffice", 60.4518, 22.2666);

        PostiMapActivity activity = Robolectric.buildActivity(PostiMapActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PostiMapActivity.class)).setup().get();
        final MapView map = findMap(activity.getWindow().getDecorView());
        // Markers arrive after the activity is set up, so the test polls until the first child is
        // added.
        waitFor(() -> map.getChildCount() > 0);
        // The far location at 60.4518, 22.2666 is expected to be left out, and the two near ones
        // shown in exactly this order.
        assertEquals(Arrays.asList("LetterBox LB-17", "PostOffice PO-00100"), shownMarkers(map));

        TextView postOffices = (TextView) findText(activity.getWindow().getDecorView(), "Post offices");
        postOffices.performClick();
        assertEquals(Arrays.asList("LetterBox LB-17"), shownMarkers(map));
    }

    private static View findText(View view, String text) {
        // Exact match on the whole text, searched depth-first; null when nothing matches, which
        // makes the click below throw.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

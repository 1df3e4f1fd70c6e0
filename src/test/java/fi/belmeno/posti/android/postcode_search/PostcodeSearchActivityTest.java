/*
 * Checks PostcodeSearchActivity against streets seeded on the server. search builds the page and
 * collects its EditTexts and Buttons in layout order. It types the street and city into the first
 * two, clicks the third, and waits for either a started screen or a toast. A found street opens
 * PostcodeResultsActivity with the matching postcode ranges in the given city. When nothing
 * matches, a toast appears, nothing is started, and search returns null.
 */
package fi.belmeno.posti.android.postcode_search;

import static fi.belmeno.posti.android.SoapServerRule.texts;
import static fi.belmeno.posti.android.SoapServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import fi.belmeno.posti.android.SoapServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PostcodeSearchActivityTest {
    @Rule
    public final SoapServerRule soap = new SoapServerRule();

    /** Fills in the street and city and presses Search; returns the next started screen's intent. */
    private Intent search(String street, String city) throws Exception {
        PostcodeSearchActivity activity = Robolectric.buildActivity(PostcodeSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PostcodeSearchActivity.class)).setup().get();
        List<View> fields = new ArrayList<View>();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // The indexes below rely on layout order: the street field, then the city field, then the
        // search button.
        collect(content, fields);
        ((EditText) fields.get(0)).setText(street);
        ((EditText) fields.get(1)).setText(city);
        fields.get(2).performClick();
        final ShadowActivity shadow = shadowOf(activity);
        // Either outcome ends the wait; getNextStartedActivity returns null when only a toast
        // appeared.
        waitFor(() -> shadow.peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        return shadow.getNextStartedActivity();
    }

    private static void collect(View view, List<View> fields) {
        // EditTexts and Buttons are collected without descending into them; any other ViewGroup is
        // searched child by child, in order.
        if (view instanceof EditText || view instanceof android.widget.Button) {
            fields.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), fields);
            }
        }
    }

    @Test
    public void showsThePostcodesOfTheStreet() throws Exception {
        soap.server.addStreet("00100", "Mannerheimintie", 1, 9, "Helsinki", "Helsinki");
        soap.server.addStreet("00250", "Mannerheimintie", 10, 99, "Helsinki", "Helsinki");
        soap.server.addStreet("20100", "Mannerheimintie", 1, 5, "Turku", "Turku");

        // With house number 12 and Helsinki, both Helsinki ranges, 1-9 and 10-99, are listed and
        // the Turku one is not. Each row reads "postcode city", a line break, then "street
        // from-to, city".
        Intent results = search("Mannerheimintie 12", "Helsinki");
        PostcodeResultsActivity activity = Robolectric.buildActivity(PostcodeResultsActivity.class, results).setup().get();

        assertEquals(Arrays.asList("Postcodes", "00100 Helsinki\nMannerheimintie 1-9, Helsinki",
                "00250 Helsinki\nMannerheimintie 10-99, Helsinki"), texts(activity.findViewById(android.R.id.content)));
    }

    @Test
    public void searchWithNoResultSaysSo() throws Exception {
        soap.server.addStreet("00100", "Mannerheimintie", 1, 9, "Helsinki", "Helsinki");

        // The street matches nothing seeded and the city is empty, so the search shows the toast
        // and returns no intent.
        assertNull(search("Aleksanterinkatu", ""));
        assertEquals("No postcodes found.", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Checks that NotificationBarView, hosted in a bare Activity, fetches the server's general notice
 * and shows a label followed by the notice text. It then checks that NoticeActivity.start opens
 * the same notice in full. The "error" severity appears as "Disruption:" in the bar and as the
 * title "Disruption" on the full page.
 */
package fi.belmeno.posti.android.notice;

import static fi.belmeno.posti.android.SoapServerRule.texts;
import static fi.belmeno.posti.android.SoapServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import fi.belmeno.posti.android.SoapServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {
    @Rule
    public final SoapServerRule soap = new SoapServerRule();

    @Test
    public void barShowsTheServiceNoticeAndItOpensInFull() throws Exception {
        soap.server.addNotice("error", "Häiriö jakelussa", "Störning", "Deliveries are late in Lapland");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final NotificationBarView bar = new NotificationBarView(host);
        host.setContentView(bar);
        // The bar fills asynchronously; it has children only after the response arrives.
        waitFor(() -> bar.getChildCount() > 0);
        assertEquals(Arrays.asList("Disruption:", "Deliveries are late in Lapland"), texts(bar));

        // The notice comes from the bar's own loaded state, so the full page shows the same item
        // the bar displayed.
        NoticeActivity.start(host, bar.notification.generalNotifications.get(0));
        Intent intent = shadowOf(host).getNextStartedActivity();
        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();

        assertEquals(Arrays.asList("Disruption", "Deliveries are late in Lapland"),
                texts(notice.findViewById(android.R.id.content)));
    }
}

/*
 * Covers NetpostiActivity for a user with a registered Netposti box and for one without. The first
 * test seeds two inbox messages and waits for the list, then forces layout so that rows exist. It
 * then checks the header count, opening a message as a PDF intent, and trashing one through a row
 * button. The second test expects a redirect to NetpostiActivationActivity and checks Back across
 * its two pager pages.
 */
package fi.belmeno.posti.android.netposti;

import static fi.belmeno.posti.android.SoapServerRule.texts;
import static fi.belmeno.posti.android.SoapServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.SoapServerRule;
import fi.belmeno.posti.android.netposti.activation.NetpostiActivationActivity;
import fi.belmeno.posti.backend.SoapServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NetpostiActivityTest {
    @Rule
    public final SoapServerRule soap = new SoapServerRule();

    /**
     * setup runs the activity through create, start and resume, so loading begins here.
     */
    private NetpostiActivity start() {
        return Robolectric.buildActivity(NetpostiActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NetpostiActivity.class)).setup().get();
    }

    @Test
    public void showsTheInboxAndMovesAMessageToTheTrash() throws Exception {
        SoapServer.User user = soap.server.addUser("maija", "secret");
        SoapServer.Netposti box = soap.server.registerNetposti(user);
        box.addMessage("Inbox", "Verohallinto", "Tax decision 2025", "2026-03-02T10:00:00");
        box.addMessage("Inbox", "Helen", "Electricity bill.", "2026-03-05T08:30:00");
        BelmenoApplication.getUserState().login("maija", "secret", false);

        NetpostiActivity activity = start();
        final ListView list = activity.messageList;
        // The list is shown only once the messages have loaded.
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        // Measuring and laying out in a 1000 by 2000 box makes the ListView create its rows, so
        // getChildAt below has children to return.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The header shows the folder name with the message count in parentheses.
        assertEquals("Inbox (2)", texts(activity.findViewById(R.id.headerTitle)).get(0));
        // The first row's texts are the sender line, with sender and date separated by two spaces,
        // followed by the subject.
        assertEquals(Arrays.asList("Verohallinto  2.3.2026", "Tax decision 2025"), texts(list.getChildAt(0)));

        // a message opens in the device's PDF viewer, which fetches it
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The viewer intent carries the PDF type and a URL. The test opens that URL itself to
        // confirm the server returns a document starting with %PDF that contains the sender and
        // subject.
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/pdf", viewer.getType());
        String pdf = new String(new java.net.URL(viewer.getDataString()).openStream().readAllBytes(), "US-ASCII");
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("(Verohallinto: Tax decision 2025)"));

        ((MessageRowView) list.getChildAt(1)).getChildAt(1).performClick();
        waitFor(() -> activity.messages.size() == 1);
        assertEquals("Inbox (1)", texts(activity.findViewById(R.id.headerTitle)).get(0));
    }

    @Test
    public void unregisteredUserGetsTheActivationPages() throws Exception {
        soap.server.addUser("matti", "secret");
        BelmenoApplication.getUserState().login("matti", "secret", false);

        final ShadowActivity shadow = shadowOf(start());
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent next = shadow.getNextStartedActivity();
        assertEquals(NetpostiActivationActivity.class.getName(), next.getComponent().getClassName());

        // the pages: the intro, then the activation page; Back goes from the second page to the first
        NetpostiActivationActivity pages = Robolectric.buildActivity(NetpostiActivationActivity.class, next).setup().get();
        ViewPager pager = findPager(pages.getWindow().getDecorView());
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        pages.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertFalse(pages.isFinishing());
        pages.onBackPressed();
        assertTrue(pages.isFinishing());
    }

    /**
     * Same depth-first, pre-order search as the text lookups, but matching by type; returns the
     * first ViewPager in child order, or null.
     */
    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewPager pager = findPager(((ViewGroup) view).getChildAt(i));
            if (pager != null) {
                return pager;
            }
        }
        return null;
    }
}

package fi.belmeno.posti.android.iiris;

import static fi.belmeno.posti.android.SoapServerRule.find;
import static fi.belmeno.posti.android.SoapServerRule.texts;
import static fi.belmeno.posti.android.SoapServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.MainActivity;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.SoapServerRule;
import fi.belmeno.posti.backend.SoapServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class IirisPickupWizardActivityTest {
    @Rule
    public final SoapServerRule soap = new SoapServerRule();

    @Test
    public void shipmentWaitingAtTheLocationIsHandedOverWithAQueueNumber() throws Exception {
        SoapServer.User user = soap.server.addUser("maija", "secret");
        user.firstNames = "Maija";
        user.lastName = "Meikäläinen";
        soap.server.addShipment("JJFI1", "maija").phase = "READY_FOR_PICKUP";
        soap.server.addIirisShipment("Posti Helsinki", "JJFI1", "counter 2");
        BelmenoApplication.getUserState().login("maija", "secret", false);
        BelmenoApplication.getItemTracker().refresh(null);
        waitFor(() -> !BelmenoApplication.getItemTracker().getLocalShipments().isEmpty());

        // The scanner's notification opens the home screen with the location; it goes on to the wizard.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainActivity.class).putExtra("location", "Posti Helsinki")).setup().get();
        IirisPickupWizardActivity wizard = Robolectric.buildActivity(IirisPickupWizardActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> find(wizard.findViewById(R.id.iirisShipmentList), CheckBox.class) != null);
        find(wizard.findViewById(R.id.iirisShipmentList), CheckBox.class).performClick();
        wizard.findViewById(R.id.iirisOkButton).performClick();
        waitFor(() -> wizard.findViewById(R.id.iirisQueueNumber) != null);
        assertEquals("100", ((TextView) wizard.findViewById(R.id.iirisQueueNumber)).getText().toString());

        soap.server.handOver("100");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        waitFor(() -> wizard.findViewById(R.id.iirisDeliveredList) != null);
        assertEquals(Arrays.asList("JJFI1"), texts(wizard.findViewById(R.id.iirisDeliveredList)));
        assertTrue(BelmenoApplication.getItemTracker().getShipment("JJFI1").isExpressDelivered);
        wizard.findViewById(R.id.iirisDoneButton).performClick();
        assertTrue(wizard.isFinishing());
    }
}

/*
 * Home screen of the older screens. It builds a PageLayout titled with the app name, holding a
 * NaviPanelView, and routes the panel's buttons to their screens through onNaviPanelButtonClicked.
 * When launched with a "location" extra, it also opens the pickup wizard on top of itself.
 */
package fi.belmeno.posti.android;

import android.os.Bundle;

import fi.belmeno.posti.android.common.NaviPanelView;
import fi.belmeno.posti.android.common.PageLayout;

/** Home of the older screens: login, push notifications, postcards and the scanner return here. */
public class MainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageLayout page = new PageLayout(this);
        setContentView(page);
        page.setTitle(getString(R.string.app_name));
        page.content.addView(new NaviPanelView(this, null));
        // The pickup scanner's notification brings the location: the pickup continues there.
        if (getIntent().hasExtra("location")) {
            // All extras of the incoming intent are copied over, not only location, so the wizard
            // sees the same values. This activity does not finish, so it stays under the wizard.
            startActivity(new android.content.Intent(this, fi.belmeno.posti.android.iiris.IirisPickupWizardActivity.class)
                    .putExtras(getIntent()));
        }
    }

    /** A button of the navigation panel (layout navi_panel) opens its screen. */
    public void onNaviPanelButtonClicked(android.view.View button) {
        // Buttons are matched by view id, and an id outside these six cases does nothing. Item
        // tracking opens through its own static helper, while the other screens are started with a
        // plain explicit intent.
        switch (button.getId()) {
            case R.id.naviItemTracking:
                fi.belmeno.posti.android.item_tracking.ItemTrackingActivity.openItemTracking(this);
                break;
            case R.id.naviPostcard:
                startActivity(new android.content.Intent(this, fi.belmeno.posti.android.postcard_sending.PostcardActivity.class));
                break;
            case R.id.naviNetposti:
                startActivity(new android.content.Intent(this, fi.belmeno.posti.android.netposti.NetpostiActivity.class));
                break;
            case R.id.naviPostcodeSearch:
                startActivity(new android.content.Intent(this, fi.belmeno.posti.android.postcode_search.PostcodeSearchActivity.class));
                break;
            case R.id.naviMap:
                startActivity(new android.content.Intent(this, fi.belmeno.posti.android.services_on_map.PostiMapActivity.class));
                break;
            case R.id.naviSettings:
                startActivity(new android.content.Intent(this, SettingsActivity.class));
                break;
        }
    }
}

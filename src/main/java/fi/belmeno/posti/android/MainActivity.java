package fi.belmeno.posti.android;

import android.os.Bundle;

import fi.belmeno.posti.android.common.PageLayout;

/** Home of the older screens: login, push notifications, postcards and the scanner return here. */
public class MainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageLayout page = new PageLayout(this);
        setContentView(page);
        page.setTitle(getString(R.string.app_name));
        // The pickup scanner's notification brings the location: the pickup continues there.
        if (getIntent().hasExtra("location")) {
            startActivity(new android.content.Intent(this, fi.belmeno.posti.android.iiris.IirisPickupWizardActivity.class)
                    .putExtras(getIntent()));
        }
    }
}

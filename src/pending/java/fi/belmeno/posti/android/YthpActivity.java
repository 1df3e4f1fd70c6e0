/*
 * Shows an error message and loads the session manager's Ythp URL; on back, passes a
 * return-to-front-page confirmation title to startWizard.
 */
package fi.belmeno.posti.android;

import android.os.Bundle;

public class YthpActivity extends BaseMbfWebViewActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        showError(getString(R.string.ythp));
        loadMbfPage(BelmenoApplication.getSessionManager().getYthpUrl());
    }

    @Override
    protected final void onBackFallback() {
        startWizard(getString(R.string.return_to_front_page_confirm_title), (String) null);
    }
}

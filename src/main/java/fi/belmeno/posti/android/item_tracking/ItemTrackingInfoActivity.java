/*
 * Web view screen that loads the item tracking info page for the current app language, records a
 * screen view on start and an event when closed.
 */
package fi.belmeno.posti.android.item_tracking;

import android.os.Bundle;

import fi.belmeno.posti.android.BaseWebViewActivity;
import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;

public class ItemTrackingInfoActivity extends BaseWebViewActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHeaderTitle(getString(R.string.item_tracking_info_title));
		String lang = BelmenoApplication.getCurrentLanguage();
		// Finnish and Swedish have their own URL resources; any other language, null included,
		// falls back to the English URL.
		loadUrl("fi".equals(lang) ? getString(R.string.config_item_tracking_info_url_fi) : "sv".equals(lang) ? getString(R.string.config_item_tracking_info_url_sv) : getString(R.string.config_item_tracking_info_url_en));
	}

	@Override
	protected void onStart() {
		super.onStart();
		android.support.v4.app.b.d().sendView("itemTrackingInfoView");
	}

	@Override
	protected final void onCloseRequested() {
		android.support.v4.app.b.a("item_tracking_info", "0_button_press", "close_button");
	}
}

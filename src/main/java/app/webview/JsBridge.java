package app.webview;

import android.webkit.JavascriptInterface;

import logging.DebugFlags;

public final class JsBridge {

	/**
	 * Exposed to page scripts; the call has no visible effect.
	 */
	@JavascriptInterface
	public void showHTML(String html) {
		// Only reads the flag; the HTML is not used.
		int flag = DebugFlags.logLevel;
	}
}

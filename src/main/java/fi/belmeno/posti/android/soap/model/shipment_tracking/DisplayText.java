/*
 * Carries one text in English, Finnish and Swedish, and returns the version that matches a
 * language code.
 */
package fi.belmeno.posti.android.soap.model.shipment_tracking;

import fi.belmeno.posti.android.util.localization.LocalizedText;

import java.io.Serializable;

import org.simpleframework.xml.Default;

@Default(required = false)
public class DisplayText implements LocalizedText, Serializable {

	/**
	 * Default serial version UID.
	 */
	private static final long serialVersionUID = 1L;

	public String english;
	public String finnish;
	public String swedish;

	@Override
	public String getString(String languageCode) {
		// Only the exact codes "fi", "sv" and "en" match; any other code, including null or an
		// uppercase one, yields null.
		if ("fi".equals(languageCode)) {
			return this.finnish;
		} else if ("sv".equals(languageCode)) {
			return this.swedish;
		} else if ("en".equals(languageCode)) {
			return this.english;
		} else {
			return null;
		}
	}

}

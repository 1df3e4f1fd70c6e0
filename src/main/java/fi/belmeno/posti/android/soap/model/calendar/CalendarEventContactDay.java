/*
 * Holds a calendar day tied to a contact, such as a birthday or name day. The contact element is
 * optional. The display text joins a localized prefix, chosen by the type set on the base class,
 * with the contact's text.
 */
package fi.belmeno.posti.android.soap.model.calendar;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.util.StringUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import org.simpleframework.xml.Element;

public class CalendarEventContactDay extends CalendarEventDay implements Serializable {

	private static final long serialVersionUID = 1L;

	@Element(name = "contact", required = false)
	public ContactReference contact;

	public long getContactId() {
		// -1 marks a day whose contact element was absent; a present contact with no id attribute
		// gives 0 instead.
		return contact == null ? -1 : contact.id;
	}

	@Override
	public String getDescription() {
		String prefix = null;
		// The prefix stays null unless the type is Birthday or Nameday, so the type must be set
		// first, as getAllEvents does.
		if (getType() == Type.Birthday) {
			prefix = BelmenoApplication.getAppResources().getString(
					R.string.birthday);
		} else if (getType() == Type.Nameday) {
			prefix = BelmenoApplication.getAppResources().getString(
					R.string.nameday);
		}
		// A missing contact gives an empty second part instead of a null one.
		List<String> parts = Arrays.asList(prefix, (contact == null ? "" : contact.text));
		return StringUtils.join(parts, " / ");
	}

	@Override
	public String toString() {
		return "CalendarEventContactDay [contact=" + contact + "] / "
				+ super.toString();
	}

}

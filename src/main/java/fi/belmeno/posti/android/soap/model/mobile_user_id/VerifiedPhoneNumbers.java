/*
 * XML model for a list of verified phone numbers. Each number is written as a "number" entry, and
 * the list may be absent. It can be built empty or from any collection, and it gives back the
 * first number when there is one.
 */
package fi.belmeno.posti.android.soap.model.mobile_user_id;

import fi.belmeno.posti.android.util.FontHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "verifiedPhoneNumbers")
public class VerifiedPhoneNumbers implements Serializable {

    private static final long serialVersionUID = 1L;

    @ElementList(entry = "number", required = false)
    public ArrayList<String> phoneNumbers = new ArrayList<String>();

    public VerifiedPhoneNumbers() {

    }

    /**
     * Copies the given numbers into a new list, so later changes to the argument do not reach this
     * object; a null argument throws.
     */
    public VerifiedPhoneNumbers(Collection<String> numbers) {
        phoneNumbers = new ArrayList<String>(numbers);
    }

    /** Get first phone number or null if none exist */
    public String getFirstVerifiedNumberIfExists() {
        Collection<String> items = phoneNumbers;
        // The first number in list order is returned, so the order of the source collection
        // decides which number is "first".
        return FontHelper.isEmpty(items) ? null : items.iterator().next();
    }
}

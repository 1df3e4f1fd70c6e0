/*
 * Filter element for a contacts request, holding one flag that limits results to linked contacts
 * when it is true.
 */
package fi.belmeno.posti.android.soap.model.address_book;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class UserContactsFilterType
{
    @Element(name = "includeOnlyLinkedContacts", required = false)
    public boolean includeOnlyLinkedContacts;

    public UserContactsFilterType(boolean includeOnlyLinkedContacts)
    {
        this.includeOnlyLinkedContacts = includeOnlyLinkedContacts;
    }
}

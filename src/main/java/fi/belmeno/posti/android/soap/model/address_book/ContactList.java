/*
 * Keeps contacts sorted case-insensitively by last name and then first names when built from a
 * collection, and looks contacts up by id.
 */
package fi.belmeno.posti.android.soap.model.address_book;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

public class ContactList implements Serializable
{
    private static final long serialVersionUID = 1L;

    private ArrayList<Contact> contacts = new ArrayList<Contact>();

    public ContactList()
    {
    }

    public ContactList(Collection<Contact> contacts)
    {
        // Copies the input before sorting, so the caller's collection keeps its own order.
        this.contacts = new ArrayList<Contact>(contacts);
        Collections.sort(this.contacts, new ContactNameComparator());
    }

    public ArrayList<Contact> getContacts()
    {
        // Returns the internal list itself, so edits by the caller change this object and can
        // break the sort order.
        return this.contacts;
    }

    public boolean isEmpty()
    {
        return contacts.isEmpty();
    }

    public Contact getContactById(long id)
    {
        // Scans the list in order and returns the first contact with a matching id, or null when
        // none matches.
        for (Contact c : this.contacts)
        {
            if (c.id == id)
                return c;
        }
        return null;
    }

    private static class ContactNameComparator implements Comparator<Contact>
    {
        @Override
        public int compare(Contact c1, Contact c2)
        {
            return c1.getNameTextWithLastNameFirst().toLowerCase()
                    .compareTo(c2.getNameTextWithLastNameFirst().toLowerCase());
        }
    }
}

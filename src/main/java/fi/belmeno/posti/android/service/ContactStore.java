package fi.belmeno.posti.android.service;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.soap.model.address_book.Contact;
import fi.belmeno.posti.android.soap.model.address_book.ContactList;
import fi.belmeno.posti.android.soap.model.address_book.CreateContactRequest;
import fi.belmeno.posti.android.soap.model.address_book.GetMobileUserContactsRequest;

import java.util.ArrayList;

/** The user's address book contacts, loaded from the service once and kept in step with changes. */
public final class ContactStore {
    /**
     * Null means not loaded. It is written under the class lock, but resume() reads it without the
     * lock, which volatile keeps visible.
     */
    private static volatile ArrayList<Contact> contacts;

    private ContactStore() {
    }

    /** The contacts, loaded on first use (on a worker thread). */
    public static synchronized ContactList getContacts() {
        // The class lock is held across the service call, so callers that arrive together wait and
        // the contacts load only once.
        if (contacts == null) {
            contacts = new ArrayList<Contact>(BelmenoApplication.getSoapClient()
                    .call(new GetMobileUserContactsRequest(false)).getMobileUserContactsResponse.contacts);
        }
        return new ContactList(contacts);
    }

    /** Loads the contacts now if they are not loaded yet (on a worker thread). */
    public static void prefetch() {
        getContacts();
    }

    /** When the screen comes back, loads the contacts in the background if they are not loaded. */
    public static void resume(android.app.Activity activity) {
        // A check without the lock as a shortcut. getContacts checks again under the lock, so a
        // race at most starts a task that finds the list already loaded.
        if (contacts == null) {
            new fi.belmeno.posti.android.task.BackgroundTask(activity, "load contacts",
                    fi.belmeno.posti.android.task.BackgroundTask.DisplayMode.NONE,
                    fi.belmeno.posti.android.task.BackgroundTask.Flag.SILENT, 0) {
                @Override
                protected Object doInBackground() {
                    prefetch();
                    return null;
                }
            }.start();
        }
    }

    /** Creates the contact in the service; it gets the id the service gives. */
    public static synchronized void addContact(Contact contact) {
        // The service call comes first. If it throws, no id is set and nothing is added to the
        // kept list.
        contact.id = BelmenoApplication.getSoapClient().call(new CreateContactRequest(contact)).createContactResponse.id;
        if (contacts != null) {
            contacts.add(contact);
        }
    }

    /**
     * The new contact replaces the one with the same id and goes to the end of the list. It is
     * added even when no contact matched.
     */
    static synchronized void replace(Contact contact) {
        remove(contact);
        if (contacts != null) {
            contacts.add(contact);
        }
    }

    static synchronized void remove(Contact contact) {
        if (contacts != null) {
            for (int i = 0; i < contacts.size(); i++) {
                // Only the first contact with a matching id is removed.
                if (contacts.get(i).id == contact.id) {
                    contacts.remove(i);
                    return;
                }
            }
        }
    }

    /** Forgets the contacts, on logout. */
    public static synchronized void clear() {
        contacts = null;
    }
}

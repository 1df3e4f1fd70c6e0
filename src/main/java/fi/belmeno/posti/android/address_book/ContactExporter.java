/*
 * Copies one address book contact into the phone's contacts as a single batch. The batch holds a
 * raw contact insert followed by data rows: one for the name, plus one each for phone, email and
 * address when not null. Every data row takes its raw contact id from the batch's first result.
 * The whole batch goes through one applyBatch call, and a failure is logged and returned as false,
 * not thrown.
 */
package fi.belmeno.posti.android.address_book;

import android.content.ContentProviderOperation;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.util.Log;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.soap.model.address_book.Contact;

import java.util.ArrayList;

/** Saves an address book contact to the phone's contacts. */
public final class ContactExporter {
    private ContactExporter() {
    }

    /** True when the phone's contacts took the contact. */
    public static boolean export(Contact contact) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        // A null account type and name create a raw contact that belongs to no account.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
        // The name row is always added, even when both name parts are null.
        ops.add(data(CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(CommonDataKinds.StructuredName.GIVEN_NAME, contact.firstNames)
                .withValue(CommonDataKinds.StructuredName.FAMILY_NAME, contact.lastName).build());
        if (contact.phone != null) {
            ops.add(data(CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(CommonDataKinds.Phone.NUMBER, contact.phone).build());
        }
        if (contact.email != null) {
            ops.add(data(CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                    .withValue(CommonDataKinds.Email.ADDRESS, contact.email).build());
        }
        if (contact.address != null) {
            ops.add(data(CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                    .withValue(CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, contact.getFormattedAddress()).build());
        }
        try {
            BelmenoApplication.getInstance().getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
            return true;
        } catch (Exception e) {
            Log.w("ContactExporter", "Export failed", e);
            return false;
        }
    }

    private static ContentProviderOperation.Builder data(String mimeType) {
        return ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, mimeType);
    }
}

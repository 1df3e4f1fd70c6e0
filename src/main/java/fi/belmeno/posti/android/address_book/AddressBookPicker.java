/*
 * Holds two separate helpers. The constructor stacks a service name, an icon, a bold title and a
 * body text vertically, forming an activation intro page. pickContact loads the contacts in a
 * BackgroundTask and lists them in a DialogBuilder dialog. The listener is called only from a tap
 * on a contact row, which first dismisses the dialog.
 */
package fi.belmeno.posti.android.address_book;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.common.DialogBuilder;
import fi.belmeno.posti.android.common.widget.PostiTextView;
import fi.belmeno.posti.android.common.widget.TextStyle;
import fi.belmeno.posti.android.service.ContactStore;
import fi.belmeno.posti.android.soap.model.address_book.Contact;
import fi.belmeno.posti.android.soap.model.address_book.ContactList;
import fi.belmeno.posti.android.task.BackgroundTask;
import fi.belmeno.posti.android.util.ViewUtils;

/**
 * An intro page of a service's activation (the service's name, an icon, a title and a text), and
 * the address book's contact list from which a contact is picked.
 */
public class AddressBookPicker extends LinearLayout {
    /** Gets the contact picked from the list. */
    public interface ContactSelectedListener {
        void onContactSelected(Contact contact);
    }

    /**
     * All four ints are resource ids: three string resources and one drawable for iconId. The
     * padding is 15 dp on every side, converted to px by ViewUtils.
     */
    public AddressBookPicker(Context context, int serviceNameId, int iconId, int titleId, int textId) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = ViewUtils.dpToPx(15.0);
        setPadding(padding, padding, padding, padding);
        PostiTextView serviceName = new PostiTextView(context);
        serviceName.setTextStyle(TextStyle.smallTitle);
        serviceName.setText(serviceNameId);
        addView(serviceName);
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconId);
        // The icon view is a fixed box of 80 by 80 dp.
        addView(icon, ViewUtils.dpToPx(80.0), ViewUtils.dpToPx(80.0));
        PostiTextView title = new PostiTextView(context);
        title.setTextStyle(TextStyle.largeBold);
        title.setText(titleId);
        addView(title);
        PostiTextView text = new PostiTextView(context);
        text.setText(textId);
        addView(text);
    }

    /** Loads the contacts and shows them in a list; a tap on one gives it to the listener. */
    public static void pickContact(final Activity activity, final String viewName, final ContactSelectedListener listener) {
        android.support.v4.app.b.d().sendView(viewName);
        new BackgroundTask(activity, "load contacts", BackgroundTask.DisplayMode.DIALOG, R.string.loading) {
            @Override
            protected Object doInBackground() {
                // The returned value reaches onSuccess as an Object and is cast back to
                // ContactList there.
                return ContactStore.getContacts();
            }

            @Override
            protected void onSuccess(Object result) {
                ContactList contacts = (ContactList) result;
                final DialogBuilder dialogBuilder = new DialogBuilder(activity, BelmenoApplication.getAppResources().getString(R.string.address_book));
                // An empty list still opens the dialog, with the notice text shown in place of
                // contact rows.
                if (contacts.isEmpty()) {
                    dialogBuilder.addText(BelmenoApplication.getAppResources().getString(R.string.address_book_empty));
                }
                for (final Contact contact : contacts.getContacts()) {
                    // Each row is the text view that DialogBuilder adds, made tappable. The final
                    // loop variable lets each click listener keep its own contact.
                    PostiTextView row = dialogBuilder.addText(contact.getNameAndAddress());
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is dismissed before the listener runs, so it is already
                            // gone when the listener opens another screen.
                            dialogBuilder.dialog.dismiss();
                            listener.onContactSelected(contact);
                        }
                    });
                }
                // The dialog is shown only after every row has been added.
                dialogBuilder.dialog.show();
            }
        }.start();
    }
}

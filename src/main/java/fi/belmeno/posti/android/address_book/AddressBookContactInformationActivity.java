/*
 * Shows one address-book contact, received as the serializable "contact" intent extra, and offers
 * actions on it: send a postcard, link or invite, edit, export to phone contacts and delete.
 * showContact builds the whole page from the current contact each time it runs. It is called from
 * onCreate, after a successful invitation, and after a confirmed edit comes back through
 * onActivityResult, so the contact field and the page stay in step. Inviting and deleting run
 * inside BackgroundTask subclasses: the work happens in doInBackground, and onSuccess redraws the
 * page or finishes the activity. The static start helper launches the screen with the contact
 * extra.
 */
package fi.belmeno.posti.android.address_book;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import fi.belmeno.posti.android.BaseActivity;
import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.common.DetailsList;
import fi.belmeno.posti.android.common.DialogBuilder;
import fi.belmeno.posti.android.common.PageBuilder;
import fi.belmeno.posti.android.common.PageLayout;
import fi.belmeno.posti.android.common.widget.LanguageSpinner;
import fi.belmeno.posti.android.common.widget.PostiEditText;
import fi.belmeno.posti.android.common.widget.PostiTextView;
import fi.belmeno.posti.android.common.widget.TextStyle;
import fi.belmeno.posti.android.postcard_sending.PostcardActivity;
import fi.belmeno.posti.android.soap.model.address_book.Contact;
import fi.belmeno.posti.android.task.BackgroundTask;
import fi.belmeno.posti.android.util.Duration;
import fi.belmeno.posti.android.util.EmailValidator;
import fi.belmeno.posti.android.util.FontHelper;
import fi.belmeno.posti.android.util.StringUtils;
import fi.belmeno.posti.android.util.ViewUtils;

import java.util.Arrays;

/**
 * REQUEST_EDIT_CONTACT is the only request code this activity uses. It goes both to the edit
 * screen and to redirectInvalidPostcard, and onActivityResult handles only that code.
 */
public class AddressBookContactInformationActivity extends BaseActivity {

    /**
     * Activity request code
     */
    private static final int REQUEST_EDIT_CONTACT = 1;

    /**
     * Created once in onCreate and reused for every rebuild. showContact only resets the title and
     * clears the content area, so redrawing never stacks a second page.
     */
    private PageLayout contentView;

    /**
     * Contact to display
     */
    Contact contact;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must exist before showContact runs, because showContact writes the title and
        // rows into it.
        this.contentView = new PageLayout(this);
        setContentView(this.contentView);

        // The extra is expected to be a Contact; the static start helper launches this screen only
        // with a non-null contact under this key.
        this.contact = (Contact) getIntent().getSerializableExtra("contact");
        showContact(this.contact);
    }

    @Override
    protected void onStart() {
        super.onStart();
        android.support.v4.app.b.d().sendView("muistajaContactInfoView");
    }

    private void showContact(final Contact contact) {
        // The outer instance is captured for the anonymous listeners. Most of them read
        // activity.contact when clicked rather than the parameter, so they see whichever contact
        // was assigned last.
        final AddressBookContactInformationActivity activity = this;
        this.contentView.setTitle(contact.getNameText());
        final PageBuilder pageBuilder = new PageBuilder(this, this.contentView.content);
        // showContact is called again after an invite or an edit, so the views from the previous
        // build are removed first. Without this, rows and buttons would be duplicated on each
        // refresh.
        pageBuilder.content.removeAllViews();

        // show 'send postcard' button
        {
            final LinearLayout sendLayout = new LinearLayout(this);
            pageBuilder.addView(sendLayout, LayoutParams.WRAP_CONTENT);

            final ImageView sendImageView = new ImageView(this);
            {
                // A 40 dp square icon with 10 dp of right padding keeps the icon apart from the
                // caption next to it.
                final int sizePx = ViewUtils.dpToPx(40.0);
                sendLayout.addView(sendImageView, sizePx, sizePx);
                android.support.v4.app.b.a(sendImageView, Gravity.CENTER_VERTICAL);
                sendImageView.setPadding(0, 0, ViewUtils.dpToPx(10.0), 0);
                sendImageView.setImageResource(R.drawable.postcard_orange);
            }

            final PostiTextView sendTextView = new PostiTextView(this);
            {
                sendLayout.addView(sendTextView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                android.support.v4.app.b.a(sendTextView, Gravity.CENTER_VERTICAL);
                sendTextView.setText(R.string.send_postcard);
                sendTextView.setTextStyle(TextStyle.largeBold);
            }

            // The listener is set on the whole row, so a tap on either the icon or the text starts
            // the action.
            sendLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View arg0) {
                    android.support.v4.app.b.a("muistaja", "2_button_press", "send_postcard_to_friend");
                    // The postcard screen opens only when redirectInvalidPostcard returns false.
                    // It is given REQUEST_EDIT_CONTACT, the same code onActivityResult handles, so
                    // an edit it leads to redraws this page like the edit button does.
                    if (!AddressBookEditContactActivity.redirectInvalidPostcard(activity, activity.contact, REQUEST_EDIT_CONTACT)) {
                        final Intent intent = new Intent(activity, PostcardActivity.class);
                        intent.putExtra("contact", activity.contact);
                        startActivity(intent);
                    }
                }
            });
        }


        // show contact's link/invite status
        if (contact.metadata.link.isLinked()) addInfoRow(pageBuilder, R.drawable.icon_request_ok, StringUtils.join(Arrays.asList(contact.getNameText(), BelmenoApplication.getAppResources().getString(R.string.contact_linked)), " "));
        else {
            // Each status caption is the contact's name and a status string joined by a single
            // space. A linked contact gets only the linked row and no link button. An unlinked
            // contact whose invitation was sent gets the sent row plus the link button, so it can
            // be invited again. A contact that is neither gets only the button.
            if (contact.metadata.link.isInvitationSent()) addInfoRow(pageBuilder, R.drawable.icon_request_sent, StringUtils.join(Arrays.asList(contact.getNameText(), BelmenoApplication.getAppResources().getString(R.string.contact_invited)), " "));

            // show 'link/invite' button
            final Button linkButton = pageBuilder.addButton(BelmenoApplication.getAppResources().getString(R.string.link_contact));
            // A new dialog with fresh inputs is built on every click, so text typed into an
            // earlier, dismissed dialog is not carried over.
            linkButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    android.support.v4.app.b.a("muistaja", "2_button_press", "show_link_friend_dialog");
                    final DialogBuilder dialogBuilder = new DialogBuilder(activity, BelmenoApplication.getAppResources().getString(R.string.link_contact));

                    // error message
                    final PostiTextView errorText = ViewUtils.createErrorTextView(activity);
                    // The error text is added before the other dialog views, so validation
                    // messages show at the top of the dialog.
                    dialogBuilder.contentLayout.addView(errorText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    android.support.v4.app.b.b(errorText, dialogBuilder.margin);

                    // email input
                    final PostiEditText emailInput = new PostiEditText(activity);
                    dialogBuilder.addView(emailInput);
                    emailInput.setHint(BelmenoApplication.getAppResources().getString(R.string.email_address));
                    emailInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    // When the contact already has an email address, the input is hidden and its
                    // text is ignored on submit, because the validation branch below runs only for
                    // contacts without one.
                    if (activity.contact.hasEmailAddress()) emailInput.setVisibility(View.GONE); // hide email if already known

                    // language select
                    final LanguageSpinner languageSpinner;
                    {
                        // container layout
                        final LinearLayout languageLayout = new LinearLayout(activity);
                        dialogBuilder.addView(languageLayout);

                        // caption label
                        final PostiTextView languageLabel = new PostiTextView(activity);
                        {
                            languageLayout.addView(languageLabel, 0, LayoutParams.WRAP_CONTENT);
                            android.support.v4.app.b.e(languageLabel, ViewUtils.dpToPx(10.0));
                            android.support.v4.app.b.a(languageLabel, Gravity.CENTER_VERTICAL);
                            android.support.v4.app.b.a(languageLabel, 1.0f);
                            languageLabel.setText(R.string.invitation_language);
                        }

                        // spinner for language selection
                        languageSpinner = new LanguageSpinner(activity);
                        {
                            languageLayout.addView(languageSpinner, 0, LayoutParams.WRAP_CONTENT);
                            android.support.v4.app.b.a(languageSpinner, Gravity.CENTER_VERTICAL);
                            android.support.v4.app.b.a(languageSpinner, 1.0f);
                        }
                    }

                    // explanation text
                    dialogBuilder.addText(BelmenoApplication.getAppResources().getString(R.string.invitation_explanation));

                    // submit button
                    dialogBuilder.addButton(BelmenoApplication.getAppResources().getString(R.string.link_contact_short), DialogBuilder.ButtonStyle.PRIMARY, new OnClickListener() {
                        @Override
                        public void onClick(View button) {
                            // Hiding the error at the start of every submit clears a message from
                            // an earlier failed attempt before the input is checked again.
                            ViewUtils.setVisible(errorText, false);
                            android.support.v4.app.b.a("muistaja", "2_button_press", "link_friend_submit");

                            // get email address
                            final String emailAddress = emailInput.getTrimmedText();

                            // verify email address before submit
                            final Contact newContact;
                            {
                                // Input is checked only when the contact has no email. Input of
                                // only spaces trims to empty and gets the fill-in message, while
                                // text that fails EmailValidator gets the invalid-email message.
                                // Both paths return before the dismiss call below, so the dialog
                                // stays open for a correction.
                                if (!activity.contact.hasEmailAddress()) {
                                    if (StringUtils.isEmpty(emailAddress)) {
                                        errorText.setText(R.string.error_all_fields_must_be_filled);
                                        ViewUtils.setVisible(errorText, true);
                                        return;
                                    }
                                    if (!EmailValidator.isValid(emailAddress)) {
                                        errorText.setText(R.string.error_email_invalid);
                                        ViewUtils.setVisible(errorText, true);
                                        return;
                                    }

                                    // copy contact so that updated data can be used
                                    newContact = (Contact) android.support.v4.app.b.a(android.support.v4.app.b.b(activity.contact));
                                    // Only the copy receives the new address. activity.contact
                                    // stays unchanged until onSuccess, so if the task fails the
                                    // page still shows the old data.
                                    newContact.email = emailAddress;
                                }
                                else newContact = null;
                            }

                            // close dialog
                            ViewUtils.dismiss(dialogBuilder.dialog);

                            // get values
                            final String language = (String) languageSpinner.getSelectedValue();

                            // do invite action
                            new BackgroundTask(activity, "link contact", BackgroundTask.DisplayMode.DIALOG, BackgroundTask.Flag.DEFAULT, R.string.loading) {
                                // updateContact runs before inviteContact, so an exception from
                                // the update stops the invitation from being sent. The invitation
                                // uses the id of the contact as it was before the update.
                                @Override
                                protected Object doInBackground() {
                                    // update metadata
                                    if (newContact != null) BelmenoApplication.getDataService().updateContact(AddressBookContactInformationActivity.this.contact, newContact);

                                    // invite contact
                                    BelmenoApplication.getSoapClient().inviteContact(AddressBookContactInformationActivity.this.contact.id, language);

                                    // no task result
                                    return null;
                                }
                                // On success the copy with the new email replaces the field, when
                                // one was made. The contact is then marked as invited and the page
                                // is rebuilt, which shows the invitation-sent row above the link
                                // button.
                                @Override
                                protected void onSuccess(Object result) {
                                    // update displayed contact information
                                    if (newContact != null) AddressBookContactInformationActivity.this.contact = newContact;
                                    AddressBookContactInformationActivity.this.contact.setInvitationSent(true);
                                    AddressBookContactInformationActivity.this.showContact(AddressBookContactInformationActivity.this.contact);
                                }
                            }.start();
                        }
                    });
                    dialogBuilder.addButton(BelmenoApplication.getAppResources().getString(R.string.cancel), DialogBuilder.ButtonStyle.SECONDARY, new OnClickListener() {
                        @Override
                        public void onClick(View button) {
                            android.support.v4.app.b.a("muistaja", "2_button_press", "link_friend_cancel");
                        }
                    });

                    // show dialog
                    dialogBuilder.dialog.show();
                }
            });
        }

        // show contact info
        {
            // Rows are added in a fixed order: address, phone, email, birthday and nameday. The
            // list spans the full width, unlike the status and postcard rows, which wrap their
            // content.
            final DetailsList detailsList = new DetailsList(this);
            pageBuilder.addView(detailsList.layout, LayoutParams.MATCH_PARENT);
            detailsList.addRow(BelmenoApplication.getAppResources().getString(R.string.address), contact.getFormattedAddress());
            detailsList.addRow(BelmenoApplication.getAppResources().getString(R.string.phonenumber), contact.phone);
            detailsList.addRow(BelmenoApplication.getAppResources().getString(R.string.email_address), contact.email);
            detailsList.addRow(BelmenoApplication.getAppResources().getString(R.string.birthday), contact.getFormattedBirthday());
            detailsList.addRow(BelmenoApplication.getAppResources().getString(R.string.nameday), contact.getFormattedNameday());
        }
        // The spacer separates the detail rows from the action buttons that follow.
        pageBuilder.addSpacer();

        // show 'edit' button
        final Button editButton = pageBuilder.addButton(BelmenoApplication.getAppResources().getString(R.string.edit_person));
        editButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                android.support.v4.app.b.a("muistaja", "2_button_press", "edit_friend");
                final Intent intent = new Intent(activity, AddressBookEditContactActivity.class);
                // This passes the contact given to this showContact call. It matches the field
                // because showContact runs again whenever the field is replaced.
                intent.putExtra("contact", contact);
                // The edited contact comes back through onActivityResult under
                // REQUEST_EDIT_CONTACT.
                startActivityForResult(intent, REQUEST_EDIT_CONTACT);
            }
        });

        // show 'export to contacts' button
        final Button exportButton = pageBuilder.addButton(BelmenoApplication.getAppResources().getString(R.string.export_to_contacts));
        exportButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                android.support.v4.app.b.a("muistaja", "2_button_press", "export_friend_to_phone_contacts");
                // ContactExporter.export reports success as a boolean. Success shows a short
                // toast; failure passes the not-exported message to another helper together with
                // the activity.
                final boolean exportSuccessful = ContactExporter.export(contact);
                if (exportSuccessful) FontHelper.showToast(BelmenoApplication.getAppResources().getString(R.string.contact_exported), Duration.SHORT);
                else android.support.v4.app.b.a(activity, BelmenoApplication.getAppResources().getString(R.string.contact_not_exported), null);
            }
        });

        // show 'delete' button
        final Button deleteButton = pageBuilder.addButton(BelmenoApplication.getAppResources().getString(R.string.delete_person));
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View button) {
                android.support.v4.app.b.a("muistaja", "2_button_press", "show_delete_friend_dialog");
                android.support.v4.app.b.a(
                        activity,
                        BelmenoApplication.getAppResources().getString(R.string.delete_person),
                        BelmenoApplication.getAppResources().getString(R.string.delete_contact_explanation),
                        BelmenoApplication.getAppResources().getString(R.string.delete),
                        BelmenoApplication.getAppResources().getString(R.string.cancel),
                        new OnClickListener() {
                            // This listener starts the deletion, with the delete label passed
                            // before it. The data-service call runs in the task's background step,
                            // and the screen closes only after it succeeds.
                            @Override
                            public void onClick(final View button) {
                                android.support.v4.app.b.a("muistaja", "2_button_press", "delete_friend_submit");
                                new BackgroundTask(activity, "delete contact", BackgroundTask.DisplayMode.DIALOG, BackgroundTask.Flag.DEFAULT, R.string.loading) {
                                    @Override
                                    protected Object doInBackground() {
                                        // delete contact
                                        BelmenoApplication.getDataService().deleteContact(AddressBookContactInformationActivity.this.contact);

                                        // no task result
                                        return null;
                                    }
                                    // The contact no longer exists, so there is nothing left to
                                    // show. The activity finishes without setting a result for
                                    // whoever started it.
                                    @Override
                                    protected void onSuccess(Object result) {
                                        // activity no longer valid, so end activity
                                        activity.finish();
                                    }
                                }.start();
                            }
                        },
                        new OnClickListener() {
                            @Override
                            public void onClick(final View arg0) {
                                android.support.v4.app.b.a("muistaja", "2_button_press", "delete_friend_cancel");
                            }
                        });
            }
        });
    }

    /**
     * Adds layout and adds image and caption label to that.
     * @param pageBuilder PageBuilder to add info row to.
     * @param imageId Image id to show on info row.
     * @param caption Caption to show on info row.
     */
    private void addInfoRow(final PageBuilder pageBuilder, final int imageId, final String caption) {
        // add layout to display image and label inline
        final LinearLayout statusLayout = new LinearLayout(this);
        // The status row uses a 30 dp icon, smaller than the 40 dp postcard icon, with the same 10
        // dp gap and orange caption text.
        pageBuilder.addView(statusLayout, LayoutParams.WRAP_CONTENT);

        // add status image
        final ImageView statusImageView = new ImageView(this);
        {
            final int sizePx = ViewUtils.dpToPx(30.0);
            statusLayout.addView(statusImageView, sizePx, sizePx);
            android.support.v4.app.b.a(statusImageView, Gravity.CENTER_VERTICAL);
            statusImageView.setPadding(0, 0, ViewUtils.dpToPx(10.0), 0);
            statusImageView.setImageResource(imageId);
        }

        // add status text
        final PostiTextView statusTextView = new PostiTextView(this);
        {
            statusLayout.addView(statusTextView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            android.support.v4.app.b.a(statusTextView, Gravity.CENTER_VERTICAL);
            statusTextView.setText(caption);
            statusTextView.setTextColor(BelmenoApplication.getAppResources().getColor(R.color.Orange));
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Codes other than REQUEST_EDIT_CONTACT fall through the switch and are ignored.
        switch (requestCode) {
            case REQUEST_EDIT_CONTACT:
                // only handle a confirmed edit
                if (resultCode != RESULT_OK) break;

                // show edited contact
                final Contact editedContact = (Contact) data.getSerializableExtra("newContact");
                // A confirmed result without a "newContact" extra leaves both the field and the
                // page unchanged. Otherwise the field is replaced before the rebuild so later
                // button clicks act on the edited contact.
                if (editedContact != null) {
                    this.contact = editedContact;
                    showContact(editedContact);
                }
            break;
        }
    }


    /***********************************************************************************************
     * Public helper methods
     **********************************************************************************************/

    /**
     * Starts the contact information activity.
     * @param context Activity context to start from.
     * @param contact Contact object to display.
     */
    public static void start(final Context context,
            final Contact contact) {

        // A null contact starts nothing and gives no error. This protects onCreate, which reads
        // the extra without checking it.
        if (contact != null) {
            // The extra key must match the key onCreate reads, "contact".
            final Intent intent = new Intent(context, AddressBookContactInformationActivity.class);
            intent.putExtra("contact", contact);
            context.startActivity(intent);
        }
    }

}

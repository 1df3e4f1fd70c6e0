/*
 * Builds a form that adds a new address-book contact or edits the one passed in the "contact"
 * extra, then returns the saved contact to the caller. onCreate lays out the fields, fills them
 * from an existing contact and locks the ones its maintenance type forbids changing. The country
 * spinner switches between the Finnish street, postcode and city fields and four free address
 * lines. save reads and validates the form into a fresh Contact. submitContact stores it on a
 * background task and hands it back in the "newContact" result extra, and redirectInvalidPostcard
 * lets other screens reopen a contact here when its domestic address is not valid.
 */
package fi.belmeno.posti.android.address_book;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;

import fi.belmeno.posti.android.BaseActivity;
import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.service.ContactStore;
import fi.belmeno.posti.android.common.DetailsList;
import fi.belmeno.posti.android.common.PageBuilder;
import fi.belmeno.posti.android.common.PageLayout;
import fi.belmeno.posti.android.common.widget.CountrySpinner;
import fi.belmeno.posti.android.common.widget.PostiTextView;
import fi.belmeno.posti.android.common.widget.form.FormField;
import fi.belmeno.posti.android.common.widget.form.SpinnerField;
import fi.belmeno.posti.android.task.BackgroundTask;
import fi.belmeno.posti.android.util.DateParser;
import fi.belmeno.posti.android.util.DayMonthYear;
import fi.belmeno.posti.android.util.Duration;
import fi.belmeno.posti.android.util.EmailValidator;
import fi.belmeno.posti.android.util.FontHelper;
import fi.belmeno.posti.android.util.StringUtils;
import fi.belmeno.posti.android.util.ViewUtils;
import fi.belmeno.posti.android.util.function.Callback;
import fi.belmeno.posti.android.soap.model.address_book.Contact;
import fi.belmeno.posti.android.soap.model.address_book.ContactAddress;
import fi.belmeno.posti.android.soap.model.address_book.ContactAddressElement;
import fi.belmeno.posti.android.soap.model.address_book.ContactDate;
import fi.belmeno.posti.android.soap.model.address_book.ContactMetadata;
import fi.belmeno.posti.android.soap.model.address_book.ContactMetadataNotLinked;
import fi.belmeno.posti.android.soap.model.address_book.DomesticAddress;
import fi.belmeno.posti.android.soap.model.address_book.ForeignAddress;
import fi.belmeno.posti.android.soap.model.country.Country;

import java.util.ArrayList;

public class AddressBookEditContactActivity extends BaseActivity
{
    private PageLayout pageLayout;
    /**
     * The contact being edited, read from the "contact" intent extra. Null means the screen adds a
     * new contact, which changes the title, the maintenance rules in save and the add-or-edit
     * choice before submitContact.
     */
    Contact contact;
    private DetailsList formBuilder;
    private PostiTextView errorText;
    private FormField firstNameField;
    private FormField lastNameField;
    private FormField emailField;
    private CountrySpinner countrySpinner;
    private SpinnerField<Country> countryField;
    private FormField streetField;
    private FormField postcodeField;
    private FormField cityField;
    /**
     * Four free-form lines used instead of street, postcode and city when the selected country is
     * not Finland. Index i maps to foreign address line i both when filling the form and when
     * saving.
     */
    private ArrayList<FormField> addressLineFields;
    private FormField phoneField;
    private FormField birthdayField;
    private FormField nameDayField;
    
    @Override
    public void onCreate(Bundle saved)
    {
        super.onCreate(saved);
        
        this.pageLayout = new PageLayout(this);
        setContentView(this.pageLayout);
        
        PageBuilder pageBuilder = new PageBuilder(this, pageLayout.content);
        
        // Read before the title is set, because a null extra picks the add-address title and a
        // non-null one the edit title.
        this.contact = (Contact) getIntent().getSerializableExtra("contact");
        this.pageLayout.setTitle(BelmenoApplication.getAppResources().getString((contact==null) ? R.string.add_address : R.string.edit_person));
        
        this.errorText = new PostiTextView(this);
        pageBuilder.content.addView(this.errorText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.errorText.setPadding(0, 0, 0, pageBuilder.margin);
        this.errorText.setTextColor(BelmenoApplication.getAppResources().getColor(R.color.PostiRed));
        // Starts hidden and is shown only for the invalid-address redirect. save hides it again at
        // the start of every attempt.
        errorText.setVisibility(View.GONE);
        
        formBuilder = new DetailsList(this);
        pageBuilder.content.addView(formBuilder.layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        
        this.firstNameField = formBuilder.addField(BelmenoApplication.getAppResources().getString(R.string.first_name), 50);
        firstNameField.editText.setHint("Erkki");
        this.lastNameField = formBuilder.addField(BelmenoApplication.getAppResources().getString(R.string.last_name), 50);
        lastNameField.editText.setHint("Esimerkki");
        this.emailField = formBuilder.addField(BelmenoApplication.getAppResources().getString(R.string.email_address), 50);
        emailField.editText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        
        countrySpinner = new CountrySpinner(this);
        this.countryField = formBuilder.addSpinnerField(BelmenoApplication.getAppResources().getString(R.string.country), countrySpinner);
        this.streetField = formBuilder.addField(BelmenoApplication.getAppResources().getString(R.string.street_address), 50);
        
        // fieldWidth is narrowed to 120 dp only around the postcode's addField call and then
        // restored, so the fields added after it use the normal width.
        int normalFieldWidth = formBuilder.fieldWidth;
        formBuilder.fieldWidth = ViewUtils.dpToPx(120.0);
        // The length limit of 5 matches a five-digit Finnish postcode, which save checks with the
        // POSTCODE validator.
        this.postcodeField = formBuilder.addField(BelmenoApplication.getAppResources().getString(R.string.postcode), 5);
        formBuilder.fieldWidth = normalFieldWidth;
        this.cityField = formBuilder.addField(BelmenoApplication.getAppResources().getString(R.string.city_as_in_post_office), 50);
        
        addressLineFields = new ArrayList<FormField>();
        for (int i = 0; i < 4; i++) {
            addressLineFields.add(formBuilder.addField(BelmenoApplication.getAppResources().getString(R.string.address_line) + " " + (i+1), 50));
        }
        
        this.phoneField = formBuilder.addField(BelmenoApplication.getAppResources().getString(R.string.phonenumber), 50);
        
        this.birthdayField = formBuilder.addField(BelmenoApplication.getAppResources().getString(R.string.birthday), 50);
        birthdayField.editText.setHint(BelmenoApplication.getAppResources().getString(R.string.address_book_date_format));
        
        this.nameDayField = formBuilder.addField(BelmenoApplication.getAppResources().getString(R.string.nameday), 50);
        nameDayField.editText.setHint(BelmenoApplication.getAppResources().getString(R.string.address_book_date_format_short));
        
        pageBuilder.build();
        
        // The button is added after build(). All validation and submission start from this
        // listener through save.
        pageBuilder.addButton(BelmenoApplication.getAppResources().getString(R.string.save)).setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                save();
            }
        });
        
        // Finland is the default country
        this.countrySpinner.selectCountry("FIN");
        
        // For an existing contact, its stored country replaces the Finnish default selected just
        // above, so this block must stay after that selectCountry call.
        if (this.contact != null)
        {
            // redirectInvalidPostcard sets this flag when it reopens a contact whose domestic
            // address fails validation, so the banner tells the user why they landed here.
            if (getIntent().getBooleanExtra("invalidAddressForPostcard", false))
            {
                errorText.setText(BelmenoApplication.getAppResources().getString(R.string.finnish_address_format_error2));
                errorText.setVisibility(View.VISIBLE);
            }
            
            // The maintenance type decides what may change. None leaves everything editable, any
            // other value locks both names, and Full also locks the address fields, the country
            // and a present birthday. For example, a Full contact can still change its email,
            // phone and name day.
            ContactMetadata.MaintenanceType maintenanceType = contact.metadata.link.getMaintenanceType();
            getClass().getSimpleName();
            new StringBuilder("maintenanceType: ").append(maintenanceType);
            getClass().getSimpleName();
            new StringBuilder("old contact: ").append(contact);
            
            this.firstNameField.setText(contact.firstNames);
            this.lastNameField.setText(contact.lastName);
            
            if (maintenanceType != ContactMetadata.MaintenanceType.None) {
                this.firstNameField.setEnabled(false);
                this.lastNameField.setEnabled(false);
            }
            
            ContactAddress address = contact.address;
            if (address != null)
            {
                // Selected before the fields are filled. The visibility for this country is
                // applied later by the explicit updateFieldsForCountry call, because the spinner
                // listener is attached only at the end of onCreate.
                countrySpinner.selectCountry(address.countryCode);
                
                boolean editable = (maintenanceType != ContactMetadata.MaintenanceType.Full);
                
                if (address.isDomestic())
                {
                    // isDomestic decides the cast: the element is treated as a DomesticAddress
                    // here and as a ForeignAddress in the else branch.
                    DomesticAddress domestic = (DomesticAddress) address.address;
                    
                    streetField.setText(domestic.streetLine);
                    postcodeField.setText(domestic.zipCode);
                    cityField.setText(domestic.city);
                }
                else
                {
                    ForeignAddress foreign = (ForeignAddress) address.address;
                    
                    // Fills all four lines from the foreign address by index, whatever number of
                    // lines it actually holds.
                    for (int i = 0; i < addressLineFields.size(); i++) {
                        FormField field = addressLineFields.get(i);
                        
                        field.setText(foreign.getAddressLine(i));
                    }
                }
                
                // The domestic and foreign fields get the same lock state, whichever set was
                // filled, so neither set is editable for a Full contact.
                streetField.setEnabled(editable);
                postcodeField.setEnabled(editable);
                cityField.setEnabled(editable);
                countryField.setEnabled(editable);
                
                for (FormField field : addressLineFields) {
                    field.setEnabled(editable);
                }
            }
            
            // A null phone or email becomes empty text rather than being passed to setText.
            this.phoneField.setText(StringUtils.nullToEmpty(contact.phone));
            this.emailField.setText(StringUtils.nullToEmpty(contact.email));
            
            if (contact.birthDay != null)
            {
                birthdayField.setText(contact.birthDay.toString());
                // A missing birthday leaves the field empty and enabled even for a Full contact.
                // save ignores the field in that case, because Full takes the birthday from the
                // stored contact.
                birthdayField.setEnabled(maintenanceType != ContactMetadata.MaintenanceType.Full);
            }
            
            if (contact.nameDay != null) {
                // The name day is never locked, whatever the maintenance type.
                nameDayField.setText(contact.nameDay.toString());
            }
        }
        
        // Needed once here, because the listener below is attached after the initial selectCountry
        // calls and so never sees them.
        updateFieldsForCountry();
        
        countrySpinner.setSelectionListener(new Callback()
        {
            @Override public void accept(Object inputObject)
            {
                updateFieldsForCountry();
            }
        });
    }
    
    @Override protected void onStart()
    {
        super.onStart();
        
        android.support.v4.app.b.d().sendView("muistajaAddOrEditFriendView");
    }
    
    /**
     * Shows street, postcode and city only when the spinner's code equals "FIN", and shows the
     * four address lines otherwise. The two sets are always visible in opposite states.
     */
    private void updateFieldsForCountry()
    {
        countryField.refresh();
        
        boolean domestic = "FIN".equals(countrySpinner.getCountryCode());
        
        streetField.setVisible(domestic);
        this.postcodeField.setVisible(domestic);
        cityField.setVisible(domestic);
        
        for (FormField field : addressLineFields) {
            field.setVisible(!domestic);
        }
    }
    
    /**
     * Builds a fresh Contact from the form instead of changing the old one, so the original stays
     * intact for updateContact, which receives both. Errors are set on each field while it is
     * read. Nothing is submitted unless formBuilder.validate reports no errors at the end.
     */
    public final void save()
    {
        this.formBuilder.clearErrors();
        this.errorText.setVisibility(View.GONE);
        
        Contact newContact = new Contact();
        
        // A new contact counts as None, so every field is read from the form.
        final ContactMetadata.MaintenanceType maintenanceType = (contact == null) ? ContactMetadata.MaintenanceType.None : contact.metadata.link.getMaintenanceType();
        
        if (maintenanceType == ContactMetadata.MaintenanceType.None)
        {
            newContact.firstNames = this.firstNameField.editText.getValue();
            newContact.lastName = this.lastNameField.editText.getValue();
            
            // Earlier errors are cleared first, so this one reaches formBuilder.validate.
            this.firstNameField.clearError();
            this.lastNameField.clearError();
            
            // Only the case where both names are blank is an error. For example, first name
            // "Erkki" with an empty last name is accepted.
            if (StringUtils.isBlank(newContact.firstNames) && StringUtils.isBlank(newContact.lastName)) {
                firstNameField.setError(BelmenoApplication.getAppResources().getString(R.string.first_and_last_name_missing));
            }
        }
        else
        {
            // The names come from the stored contact because the name fields were disabled for
            // this maintenance type.
            newContact.firstNames = contact.firstNames;
            newContact.lastName = contact.lastName;
        }
        
        if (maintenanceType == ContactMetadata.MaintenanceType.Full)
        {
            // For Full, the address and birthday come from the stored contact rather than from the
            // disabled fields.
            newContact.address = (ContactAddress) android.support.v4.app.b.a(android.support.v4.app.b.b(contact.address));
            newContact.birthDay = (ContactDate) android.support.v4.app.b.a(android.support.v4.app.b.b(contact.birthDay));
        }
        else
        {
            ContactAddress address = new ContactAddress();
            
            // A null country code falls back to "FIN", which sends it down the domestic branch.
            // The check there ignores case.
            address.countryCode = StringUtils.orDefault(countrySpinner.getCountryCode(), "FIN");

            ContactAddressElement addressElement;
            
            if ("FIN".equalsIgnoreCase(address.countryCode))
            {
                DomesticAddress domestic = new DomesticAddress();
                
                domestic.streetLine = this.streetField.editText.getValue();
                this.streetField.clearError();
                
                this.postcodeField.clearError();
                // The value returned by validate becomes the zip code, and the invalid-postcode
                // text is the error message to use.
                domestic.zipCode = this.postcodeField.validate(EmailValidator.POSTCODE, BelmenoApplication.getAppResources().getString(R.string.error_zip_invalid));
                
                domestic.city = this.cityField.editText.getValue();
                this.cityField.clearError();
                
                addressElement = domestic;
            }
            else
            {
                ForeignAddress foreign = new ForeignAddress();
                
                for (int i = 0; i < this.addressLineFields.size(); i++) {
                    // Form line i goes to address line i, including blank lines.
                    foreign.setAddressLine(i, this.addressLineFields.get(i).editText.getValue());
                    this.addressLineFields.get(i).clearError();
                }
                
                addressElement = foreign;
            }
            
            address.address = addressElement;
            newContact.address = address;
            
            // The birthday keeps its year, unlike the name day below.
            newContact.birthDay = readBirthDate(this.birthdayField, false);
        }
        
        // Email and phone are validated for every maintenance type, because those fields are never
        // locked.
        newContact.email = this.emailField.validate(EmailValidator.EMAIL, BelmenoApplication.getAppResources().getString(R.string.error_email_invalid));
        newContact.phone = this.phoneField.validate(EmailValidator.PHONE, BelmenoApplication.getAppResources().getString(R.string.error_phone_invalid));
        
        // Passing true drops the year, so name days are stored as day and month only.
        newContact.nameDay = readBirthDate(this.nameDayField, true);
        
        // Runs after every setError above. A true result ends the save and leaves the form as
        // typed.
        boolean errorsFound = formBuilder.validate(pageLayout.getRoot());
        if (errorsFound) {
            return;
        }
        
        // Add or edit
        boolean isEditOfExistingContact = (contact != null && (contact.otsId != null || contact.id != 0));
        // Only a contact with an otsId or a nonzero id is treated as an edit. A contact passed in
        // with id 0 and no otsId is saved as a new one.
        if (isEditOfExistingContact)
        {
            // Edit
            newContact.id = contact.id;
            // Both identifiers are carried over so the update targets the same entry.
            newContact.otsId = contact.otsId;
            
            // Keep a copy of the old metadata
            newContact.metadata = (ContactMetadata) android.support.v4.app.b.a(android.support.v4.app.b.b(contact.metadata));
            
            getClass().getSimpleName();
            new StringBuilder("Old contact: ").append(this.contact);
            getClass().getSimpleName();
            new StringBuilder("New contact: ").append(newContact);
            
            android.support.v4.app.b.a("muistaja", "3_button_press", "edit_friend_submit");

            submitContact(newContact, true);
        }
        else
        {
            // Add
            android.support.v4.app.b.a("muistaja", "3_button_press", "add_friend_submit");

            submitContact(newContact, false);
        }
    }
    
    /**
     * Returns null without an error for a blank field. Returns null and sets the invalid-date
     * error when the text does not parse or is not a valid date. With resetYear true the year is
     * cleared before the ContactDate is made, so "24.6.2001" yields day 24 and month 6 with no
     * year.
     */
    private static ContactDate readBirthDate(FormField field, boolean resetYear)
    {
        ContactDate date = null;
        String text = field.editText.getValue();
        if (!StringUtils.isBlank(text))
        {
            DayMonthYear parser = DateParser.parse(text);
            if (parser != null && parser.isValid()) {
                if (resetYear) {
                    parser.year = null;
                }
                date = new ContactDate(parser);
            } else {
                field.setError(BelmenoApplication.getAppResources().getString(R.string.invalid_date));
            }
        }
        return date;
    }
    
    private void submitContact(final Contact newContact, final boolean isEdit)
    {
        new BackgroundTask(this, "save contact", BackgroundTask.DisplayMode.DIALOG, BackgroundTask.Flag.DEFAULT, R.string.saving)
        {
            @Override protected Object doInBackground()
            {
                if (isEdit) {
                    // The update receives both the old contact and the newly built one.
                    BelmenoApplication.getDataService().updateContact(contact, newContact);
                } else {
                    BelmenoApplication.getDataService();
                    // An add goes through the static ContactStore.addContact with only the new
                    // contact.
                    ContactStore.addContact(newContact);
                }
                return null;
            }
            
            @Override
            protected void onSuccess(Object result)
            {
                int resourceId = isEdit ? R.string.contact_edited : R.string.contact_added;
                FontHelper.showToast(BelmenoApplication.getAppResources().getString(resourceId), Duration.SHORT);
                if (!isEdit) {
                    // A newly added contact gets not-linked metadata only here, after the store
                    // call, so the contact returned to the caller carries metadata that save never
                    // set.
                    newContact.metadata = new ContactMetadata();
                    newContact.metadata.link = new ContactMetadataNotLinked();
                }
                
                Intent result2 = new Intent();
                // The caller reads the saved contact from the "newContact" extra along with
                // RESULT_OK, and finish then closes the form.
                result2.putExtra("newContact", newContact);
                setResult(RESULT_OK, result2);
                
                finish();
            }
        }.start();
    }
    
    /**
     * Opens this screen for the contact, with the invalid-address flag set, and returns true when
     * its address is domestic and not valid. Foreign addresses and valid domestic ones return
     * false and start nothing. contact.address must be non-null, since it is dereferenced without
     * a check. The caller gets the edited contact back under requestCode.
     */
    public static boolean redirectInvalidPostcard(Activity activity, Contact contact, int requestCode)
    {
        ContactAddress address = contact.address;
        boolean shouldRedirect = (address.isDomestic() && !((DomesticAddress) address.address).isValid());
        if (!shouldRedirect)
        {
            return false;
        }
        else
        {
            Intent intent = new Intent(activity, AddressBookEditContactActivity.class);
            intent.putExtra("contact", contact);
            intent.putExtra("invalidAddressForPostcard", true);
            activity.startActivityForResult(intent, requestCode );
            return true;
        }
    }
}

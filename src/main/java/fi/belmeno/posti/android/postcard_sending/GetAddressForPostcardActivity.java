/*
 * Collects a postcard recipient's name and address and hands them back to the calling activity as
 * a CardAddress under the extra "address". The user can type the text, pick a phone contact
 * through a pick intent whose result arrives in onActivityResult, or choose an in-app address book
 * entry whose listener fills the fields directly. Every path writes into the same two text fields
 * and recomputes whether the add button is enabled, while the chosen country is kept in
 * selectedCountry, which the spinner callback and the address book pick both set. Pressing add
 * validates the fields, builds the CardAddress and finishes the activity.
 */
package fi.belmeno.posti.android.postcard_sending;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.support.v4.app.b;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import fi.belmeno.posti.android.BaseActivity;
import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.address_book.AddressBookPicker;
import fi.belmeno.posti.android.common.widget.CountrySpinner;
import fi.belmeno.posti.android.soap.model.address_book.Contact;
import fi.belmeno.posti.android.soap.model.address_book.DomesticAddress;
import fi.belmeno.posti.android.soap.model.country.Country;
import fi.belmeno.posti.android.soap.model.country.GetCountryListResponse;
import fi.belmeno.posti.android.soap.model.mobile_user_id.UserProfile;
import fi.belmeno.posti.android.soap.model.postcard_sending.CardAddress;
import fi.belmeno.posti.android.util.Duration;
import fi.belmeno.posti.android.util.FontHelper;
import fi.belmeno.posti.android.util.StringUtils;
import fi.belmeno.posti.android.util.function.Callback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GetAddressForPostcardActivity extends BaseActivity implements Callback {

    /**
     * Stays null until the spinner reports a selection or an address book contact is picked; the
     * add handler refuses to continue while it is null.
     */
    private Country selectedCountry;
    /**
     * Rebuilt from the fields on each add press that passes the blank check, then returned in the
     * result intent.
     */
    private CardAddress cardAddress;
    /**
     * Fetched once in onCreate and used to look up a Country by code when an address book contact
     * is picked; it may be null.
     */
    private GetCountryListResponse countryList;
    private CountrySpinner countrySpinner;
    private EditText nameField;
    private EditText addressField;
    private Button addButton;
    private Button addressBookButton;

    /**
     * Receives the spinner's selection, because onCreate registers this activity as the spinner's
     * selection listener; the element is cast to Country without a type check.
     */
    @Override
    public final void accept(final Object element) {
        this.selectedCountry = (Country) element;
    }

    @Override
    protected void onCreate( final Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.add_person_address_view);
        addButton = (Button) findViewById(R.id.add_button);
        // Starts disabled, and only the text watchers and the two contact-fill paths turn it on,
        // once both fields hold at least one character.
        addButton.setEnabled(false);
        final TextView headerTitle = (TextView) findViewById(R.id.headerTitle);
        headerTitle.setText(R.string.send_postcard);
        nameField = (EditText) findViewById(R.id.add_address_name);
        addressField = (EditText) findViewById(R.id.add_address_address);
        final GetAddressForPostcardActivity activity = this;

        nameField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged( final Editable s ) {
                // Whitespace counts as content here, so "  " enables the button; the trimmed blank
                // check happens only when add is pressed.
                if ((activity.nameField.getText() != null && activity.addressField.getText() != null) && (activity.nameField.getText().length() > 0 && activity.addressField.getText().length() > 0)) {
                    addButton.setEnabled(true);
                } else {
                    addButton.setEnabled(false);
                }
            }

            public void beforeTextChanged( final CharSequence s, final int start, final int count, final int after ) {
            }

            public void onTextChanged( final CharSequence s, final int start, final int before, final int count ) {
            }
        });

        addressField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged( final Editable s ) {
                if ((activity.nameField.getText() != null && activity.addressField.getText() != null) && (activity.nameField.getText().length() > 0 && activity.addressField.getText().length() > 0)) {
                    addButton.setEnabled(true);
                } else {
                    addButton.setEnabled(false);
                }
            }

            public void beforeTextChanged( final CharSequence s, final int start, final int count, final int after ) {
            }

            public void onTextChanged( final CharSequence s, final int start, final int before, final int count ) {
            }
        });

        // check for showing address book button
        addressBookButton = (Button) findViewById(R.id.address_book_button);
        // Short-circuit evaluation means the profile is read only for a logged-in user; the button
        // stays visible only when both conditions hold.
        if (!BelmenoApplication.getUserState().isLoggedIn() || !((UserProfile) BelmenoApplication.getUserData().getProfileRequest().getValue()).isAddressBookEnabled()) {
            addressBookButton.setVisibility(View.GONE);
        }

        countrySpinner = (CountrySpinner) findViewById(R.id.countrySpinner);
        countryList = BelmenoApplication.getDataService().getCountryList();
        countrySpinner.setSelectionListener(this);
        countrySpinner.selectCountry("fin");
        // With no countries to choose from the spinner is hidden, though the Finnish preselection
        // request above has already been made.
        if (countryList == null || countryList.countries.isEmpty()) {
            countrySpinner.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        b.d().sendView("postcardGetAddressView");
    }

    public void handleClickEvent( final View source ) {
        switch (source.getId()) {
            // return address to the intent
            case R.id.add_button: {
                b.a("postcard", "2_button_press", "enter_new_address");

                // country not selected, show error
                if (selectedCountry == null) {
                    FontHelper.showMessage(R.string.error_no_network, Duration.DEFAULT);
                    return;
                }

                // Both fields must be non-blank after trimming; otherwise the press does nothing
                // and shows no message.
                if (!nameField.getText().toString().trim().equals("") && !addressField.getText().toString().trim().equals("")) {
                    cardAddress = new CardAddress();
                    cardAddress.addressLine1 = nameField.getText().toString().trim();
                    boolean validAddress = false;
                    // Countries other than Finland pass their English name to setAddress, while
                    // Finland passes null. setAddress returns whether the text was accepted.
                    if (selectedCountry != null && !"FIN".equalsIgnoreCase(selectedCountry.countryCode)) {
                        validAddress = cardAddress.setAddress(addressField.getText().toString().trim(), selectedCountry.nameEn);
                    } else {
                        validAddress = cardAddress.setAddress(addressField.getText().toString().trim(), null);
                    }
                    // An invalid address still shows its message here and carries on, but the
                    // result is only returned inside the validAddress branch below, so nothing is
                    // returned.
                    if (!validAddress) {
                        FontHelper.showMessage(R.string.address_format, Duration.DEFAULT);
                    }

                    final String addressLine2 = cardAddress.addressLine2;
                    final String addressLine3 = cardAddress.addressLine3;
                    final String addressLine4 = cardAddress.addressLine4;
                    final String addressLine5 = cardAddress.addressLine5;
                    // The non-Latin check covers the raw trimmed field text, not the parsed lines;
                    // it runs even after an invalid-format message, so both messages can appear.
                    if (!StringUtils.containsNonLatin(nameField.getText().toString().trim()) && !StringUtils.containsNonLatin(addressField.getText().toString().trim())) {
                        if (validAddress) {
                            // Finnish addresses get an extra check on the parsed lines:
                            // addressIfMatch must confirm a postal code line before the result is
                            // returned.
                            if ("FIN".equalsIgnoreCase(selectedCountry.countryCode) && !addressIfMatch(cardAddress)) {
                                FontHelper.showMessage(R.string.finnish_address_format_error, Duration.DEFAULT);
                                return;
                            }
                            // Only this branch sets RESULT_OK; every other path leaves the
                            // activity open so the user can correct the input.
                            final Intent intent = new Intent();
                            intent.putExtra("address", cardAddress);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                            return;
                        }
                    } else {
                        FontHelper.showMessage(R.string.non_latin_characters, Duration.DEFAULT);
                    }

                }
                break;
            }
            // open android address book
            case R.id.contacts_button: {
                b.a("postcard", "2_button_press", "add_address_from_phone_contacts");
                final Intent pickContactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                pickContactIntent.setType(ContactsContract.Contacts.CONTENT_TYPE);
                // The request code 3 is the value onActivityResult compares against to recognise
                // this pick.
                startActivityForResult(pickContactIntent, 3);
                return;
            }
            // open the in-app address book
            case R.id.address_book_button: {
                b.a("postcard", "2_button_press", "add_address_from_muistaja");
                final GetAddressForPostcardActivity activity = this;
                AddressBookPicker.pickContact(this, "select_friend_for_postcard", new AddressBookPicker.ContactSelectedListener() {
                    @Override
                    public void onContactSelected(Contact contact) {
                        CardAddress cardAddress = b.a(contact);
                        nameField.setText(cardAddress.addressLine1);
                        String addrString = null;
                        // The cast to DomesticAddress is done only for the Finnish code, and the
                        // two-line form is used only when street, zip code and city are all
                        // non-null. Example: street "Mannerheimintie 1", zip "00100", city
                        // "Helsinki" gives "Mannerheimintie 1\n00100 Helsinki".
                        if ("FIN".equalsIgnoreCase(contact.address.countryCode)) {
                            DomesticAddress addr = (DomesticAddress) contact.address.address;
                            if (addr.streetLine != null && addr.zipCode != null && addr.city != null) {
                                addrString = addr.streetLine + "\n" + addr.zipCode + " " + addr.city;
                            }
                        }
                        if (addrString == null) {
                            addrString = contact.address.getAddressStringWithoutCountry();
                        }
                        addressField.setText(addrString);
                        // selectedCountry is set directly rather than through the spinner
                        // callback, so a pick works even if the spinner is hidden; the lookup is
                        // skipped when no country list was loaded.
                        if (countryList != null) {
                            selectedCountry = countryList.getCountryByCode(contact.address.countryCode);
                        }
                        countrySpinner.selectCountry(contact.address.countryCode);

                        // The button state is recomputed after the fields are filled
                        // programmatically, matching the rule the text watchers apply.
                        if ((nameField.getText() != null && activity.addressField.getText() != null) && (nameField.getText().length() > 0 && activity.addressField.getText().length() > 0)) {
                            addButton.setEnabled(true);
                        } else {
                            addButton.setEnabled(false);
                        }

                    }
                });
                return;
            }
        }

    }

    /*
     * Checks that a Finnish address has a name, a street line and a third line
     * of at least 8 characters starting with a five digit postal code and a city.
     */
    private static boolean addressIfMatch( CardAddress addresselement ) {
        // This local actually holds addressLine3, the line the postal code pattern is tested
        // against.
        final String addressLine2 = addresselement.addressLine3;

        boolean match = true;

        // Returns false when a line is missing or the third line is shorter than 8 characters.
        // Otherwise it returns true only when that line matches five digits, whitespace and at
        // least two more characters. Example: "00100 Helsinki" is 14 characters, matches and
        // yields true, while "0010 Hki" is 8 characters, fails the pattern and yields false.
        if (addresselement.addressLine1 == null || addresselement.addressLine1.length() <= 0
                || addresselement.addressLine2 == null || addresselement.addressLine2.length() <= 0
                || addresselement.addressLine3 == null || addresselement.addressLine3.length() < 8) {
            match = true;
        } else {
            if (addressLine2.matches("\\d{5}\\s+[^\\s]+.+")) {
                match = false;
            } else {
                match = true;
            }
        }
        // match is true for every failure case above, so negating it turns it into a pass result.
        return !match;
    }

    /**
     * Called when a contact is selected from phone address book application.
     *
     * @param requestCode the request code
     * @param resultCode  the result code
     * @param data        the data
     */
    @Override
    protected void onActivityResult( final int requestCode, final int resultCode, final Intent data ) {
        // Responds only to the contact pick started with request code 3 and completed with
        // RESULT_OK; cancelled picks leave the fields untouched.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            final Uri contactData = data.getData();
            final CardAddress cardAddress = readContactAddress(contactData);
            nameField.setText(cardAddress.addressLine1);
            // The address field is left unchanged when the contact yields no address text, while
            // the name field is always overwritten, possibly with null.
            if (!StringUtils.isEmpty(cardAddress.getAddress())) {
                String tempAdd = cardAddress.getAddress();
                // Looks for the first five-digit group with a space on each side and breaks the
                // line before it. Example: "Mannerheimintie 1 00100 Helsinki" becomes
                // "Mannerheimintie 1\n00100 Helsinki", so the postal code starts its own line as
                // the Finnish format check expects.
                Pattern pt = Pattern.compile(" \\d{5} ");
                Matcher match = pt.matcher(tempAdd);
                // put the postal code and city on a line of their own
                if (match.find()) {
                    int loc = match.start();
                    String firstElement = tempAdd.substring(0, loc).trim();
                    String secondElement = tempAdd.substring(loc + 1).trim();
                    tempAdd = firstElement + "\n" + secondElement;
                }
                addressField.setText(tempAdd);
            }
            if ((nameField.getText() != null && addressField.getText() != null) && (nameField.getText().length() > 0 && addressField.getText().length() > 0)) {
                addButton.setEnabled(true);
            } else {
                addButton.setEnabled(false);
            }
        }
    }

    /**
     * Runs two queries: the picked contact's URI gives its row ID and display name, then the data
     * table gives its postal address. Any exception is logged and whatever was read so far is
     * kept, so a failure can return an address with some or all lines null.
     */
    private CardAddress readContactAddress( final Uri contactData ) {
        final CardAddress cardAddress = new CardAddress();

        String name = null;
        String addressString1 = null;
        String postalCode = null;
        String city = null;
        String countryName = null;
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(contactData, null, null, null, null);
            // Only the first row is used, both here and for the postal query below.
            cursor.moveToFirst();
            final long contactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            // The first cursor is closed before the variable is reused, so the finally block only
            // has to close the second one.
            cursor.close();

            // Find postal address
            cursor = getContentResolver().query(
                    ContactsContract.Data.CONTENT_URI,
                    new String[]{
                            StructuredPostal.FORMATTED_ADDRESS,
                            StructuredPostal.STREET,
                            StructuredPostal.CITY,
                            StructuredPostal.POSTCODE,
                            StructuredPostal.COUNTRY},
                    StructuredPostal.CONTACT_ID + "=? AND " + ContactsContract.Contacts.Data.MIMETYPE + "=?",
                    new String[]{String.valueOf(contactId), StructuredPostal.CONTENT_ITEM_TYPE},
                    null);

            cursor.moveToFirst();
            cursor.getString(cursor.getColumnIndex(StructuredPostal.FORMATTED_ADDRESS));
            addressString1 = cursor.getString(cursor.getColumnIndex(StructuredPostal.STREET));
            city = cursor.getString(cursor.getColumnIndex(StructuredPostal.CITY));
            postalCode = cursor.getString(cursor.getColumnIndex(StructuredPostal.POSTCODE));
            countryName = cursor.getString(cursor.getColumnIndex(StructuredPostal.COUNTRY));

        } catch (final Exception e) {
            Log.e("GetAddrForPostcardAct", "Failed to get address data", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Fill the card address and return it
        cardAddress.addressLine1 = name;
        if (addressString1 != null) {
            cardAddress.addressLine2 = addressString1;
            if (postalCode != null) {
                if (city != null) {
                    cardAddress.addressLine3 = postalCode + " " + city;
                } else {
                    cardAddress.addressLine3 = postalCode;
                }
            } else {
                if (city != null) {
                    cardAddress.addressLine3 = city;
                }
            }
            // Finland is left off when named "suomi" or "finland" in any letter case. Any other
            // value, including null, is written into the country line.
            if (!("suomi".equalsIgnoreCase(countryName) || "finland".equalsIgnoreCase(countryName))) {
                cardAddress.addressLine4 = countryName;
            }
        } else {
            if (postalCode != null) {
                if (city != null) {
                    cardAddress.addressLine2 = postalCode + " " + city;
                } else {
                    cardAddress.addressLine2 = postalCode;
                }
            } else {
                if (city != null) {
                    cardAddress.addressLine2 = city;
                }
            }
            if (!("suomi".equalsIgnoreCase(countryName) || "finland".equalsIgnoreCase(countryName))) {
                cardAddress.addressLine3 = countryName;
            }
        }

        return cardAddress;
    }

}

/*
 * Shows the user's personal details as tables of label and value rows. onCreate first draws an
 * empty layout through showPerson(null), then starts a BackgroundTask with a loading dialog that
 * fetches the Person from the data service and calls showPerson again on success. Each showPerson
 * call clears the container and rebuilds it, so the second call replaces the first. addInfoRow
 * drops blank values, so a missing field produces no row.
 */
package fi.belmeno.posti.android;

import android.os.Bundle;
import android.support.v4.app.b;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import fi.belmeno.posti.android.soap.model.Address;
import fi.belmeno.posti.android.soap.model.mobile_user_id.Person;
import fi.belmeno.posti.android.soap.model.mobile_user_id.PersonEmail;
import fi.belmeno.posti.android.soap.model.mobile_user_id.PersonPhoneNumber;
import fi.belmeno.posti.android.task.BackgroundTask;
import fi.belmeno.posti.android.util.StringUtils;

import java.util.Collections;

public class UserInformationActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_information);

        ((TextView) findViewById(R.id.headerTitle)).setText(R.string.own_settings);

        TextView footerText = (TextView) findViewById(R.id.footerText);
        footerText.setText(Html.fromHtml(getString(R.string.userinfo_address_change_html)));
        // LinkMovementMethod makes the links in the HTML footer text respond to taps.
        footerText.setMovementMethod(LinkMovementMethod.getInstance());

        // Fills the screen before the data arrives; with an empty Person, the first and last name
        // rows show "-".
        showPerson(null);

        new BackgroundTask(this, "load user data", BackgroundTask.DisplayMode.DIALOG, BackgroundTask.Flag.DEFAULT,
                R.string.loading) {
            @Override
            protected final void onSuccess(Object obj) {
                Person person = (Person) obj;
                showPerson(person);
            }

            @Override
            protected final Object doInBackground() {
                // The returned Person is handed to onSuccess, which casts it and redraws the
                // screen.
                return BelmenoApplication.getDataService().getPerson();
            }
        }.start();
    }

    @Override
    protected void onStart() {
        super.onStart();

        b.d().sendView("userInformationView");
    }

    private void showPerson(Person person) {
        LinearLayout infoContainer = (LinearLayout) findViewById(R.id.infoContainer);
        // Clearing first means a second call replaces the earlier content instead of adding to it.
        infoContainer.removeAllViews();

        if (person == null) {
            person = new Person();
        }
        TableLayout table = (TableLayout) this.getLayoutInflater().inflate(R.layout.info_table, infoContainer, false);

        addInfoRow(getString(R.string.first_name), StringUtils.orDefault(person.firstName, "-"), table);
        addInfoRow(getString(R.string.last_name), StringUtils.orDefault(person.lastName, "-"), table);

        if (person.phoneNumbers != null) {
            // Sorts the list in place, using the order defined by PersonPhoneNumber; a type
            // outside the three named ones keeps the generic phone number label.
            Collections.sort(person.phoneNumbers);
            for (PersonPhoneNumber number : person.phoneNumbers) {
                String title = getString(R.string.phonenumber);

                if (number.type == PersonPhoneNumber.Type.Personal) {
                    title = getString(R.string.phonenumber_personal);
                } else if (number.type == PersonPhoneNumber.Type.Mobile) {
                    title = getString(R.string.phonenumber_mobile);
                } else if (number.type == PersonPhoneNumber.Type.Business) {
                    title = getString(R.string.phonenumber_business);
                }

                addInfoRow(title, number.phoneNumber, table);
            }
        }

        if (person.emails != null) {
            Collections.sort(person.emails);
            for (PersonEmail email : person.emails) {
                String title = getString(R.string.email_address);

                if (email.type == PersonEmail.Type.Business) {
                    title = getString(R.string.email_business);
                }

                addInfoRow(title, email.email, table);
            }
        }

        infoContainer.addView(table);

        // Each address gets its own title view followed by its own table, added to the container
        // after the main table.
        for (Address address : person.getNonBusinessAddresses()) {
            String title = getString(R.string.address);
            if ("Secondary".equalsIgnoreCase(address.type)) {
                title = getString(R.string.address_secondary);
            } else if ("Business".equalsIgnoreCase(address.type)) {
                title = getString(R.string.address_secondary);
            }

            View titleView = getLayoutInflater().inflate(R.layout.info_table_title, infoContainer, false);
            ((TextView) titleView.findViewById(R.id.titleText)).setText(title);
            infoContainer.addView(titleView);

            TableLayout addressTable = (TableLayout) this.getLayoutInflater().inflate(R.layout.info_table, infoContainer, false);

            if (address != null) {
                addInfoRow(getString(R.string.street_address), address.getStreetAddress(), addressTable);
                addInfoRow(getString(R.string.postcode), address.postcode, addressTable);
                addInfoRow(getString(R.string.city), address.city, addressTable);
                addInfoRow(getString(R.string.country), address.country, addressTable);
            }

            infoContainer.addView(addressTable);
        }
    }

    /**
     * A blank text2 adds nothing. Otherwise it adds the row and then a separator; the two-argument
     * inflate attaches the separator directly to the table.
     */
    private void addInfoRow(String text1, String text2, TableLayout table) {
        if (!StringUtils.isBlank(text2)) {
            TableRow row = (TableRow) this.getLayoutInflater().inflate(R.layout.info_table_row, table, false);
            TextView title = (TextView) row.findViewById(R.id.rowTitle);
            TextView text = (TextView) row.findViewById(R.id.rowText);
            title.setText(text1);
            text.setText(text2);
            table.addView(row);

            this.getLayoutInflater().inflate(R.layout.info_table_separator, table);
        }
    }
}

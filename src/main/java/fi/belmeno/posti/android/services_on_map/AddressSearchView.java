/*
 * Builds the content of the map's address search dialog: a one-line text field, a search button
 * and a column of results. A search sends the trimmed text to the platform Geocoder on a
 * background task shown with a progress dialog, then rebuilds the result rows on success. Tapping
 * a row dismisses the dialog and asks the map activity to show that address.
 */
package fi.belmeno.posti.android.services_on_map;

import android.app.AlertDialog;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.widget.LinearLayout;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.common.widget.PostiButton;
import fi.belmeno.posti.android.common.widget.PostiEditText;
import fi.belmeno.posti.android.common.widget.PostiTextView;
import fi.belmeno.posti.android.common.widget.TextStyle;
import fi.belmeno.posti.android.task.BackgroundTask;
import fi.belmeno.posti.android.util.Duration;
import fi.belmeno.posti.android.util.FontHelper;
import fi.belmeno.posti.android.util.ViewUtils;

import java.util.List;

/** The map's address search: the addresses found for the text; a tap shows one on the map and closes the dialog. */
final class AddressSearchView extends LinearLayout {
    /**
     * Filled anew on each successful search; rows are only ever added by onSuccess.
     */
    private final LinearLayout results;

    AddressSearchView(final PostiMapActivity mapActivity, final AlertDialog dialog) {
        super(mapActivity);
        setOrientation(VERTICAL);
        ViewUtils.setPadding(this, ViewUtils.dpToPx(15.0));
        final PostiEditText input = new PostiEditText(mapActivity);
        input.setHint(R.string.map_search_hint);
        input.setSingleLine();
        addView(input, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        PostiButton button = new PostiButton(mapActivity);
        button.setText(R.string.search);
        addView(button, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        results = new LinearLayout(mapActivity);
        results.setOrientation(VERTICAL);
        addView(results, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        ViewUtils.clickOnImeAction(input, button);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read on the main thread when the button is tapped and captured for
                // the worker, which then never touches the field.
                final String text = input.getTrimmedText();
                new BackgroundTask(mapActivity, "search address", BackgroundTask.DisplayMode.DIALOG, R.string.fetching_data) {
                    @Override
                    protected Object doInBackground() throws Exception {
                        // Asks for at most five matching addresses. The lookup runs off the main
                        // thread because Geocoder blocks while it queries.
                        return new Geocoder(BelmenoApplication.getInstance()).getFromLocationName(text, 5);
                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    protected void onSuccess(Object result) {
                        // Old rows are removed before the empty check, so a search with no matches
                        // shows no stale results from the previous search.
                        results.removeAllViews();
                        List<Address> addresses = (List<Address>) result;
                        if (FontHelper.isEmpty(addresses)) {
                            FontHelper.showToast(R.string.map_no_addresses, Duration.DEFAULT);
                            return;
                        }
                        for (final Address address : addresses) {
                            PostiTextView row = new PostiTextView(mapActivity);
                            row.setTextStyle(TextStyle.regular);
                            // Each row's label comes from PostiMapActivity.formatShortAddress. Its
                            // listener keeps its own address, so a tap acts on that row's match.
                            row.setText(PostiMapActivity.formatShortAddress(address));
                            ViewUtils.setPadding(row, ViewUtils.dpToPx(10.0));
                            row.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    mapActivity.showAddressOnMap(address);
                                }
                            });
                            results.addView(row);
                        }
                    }
                }.start();
            }
        });
    }
}

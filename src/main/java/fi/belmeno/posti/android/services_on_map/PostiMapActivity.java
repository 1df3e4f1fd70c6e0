/*
 * Shows a map screen with a search button in the header and a row of service toggle buttons drawn
 * over the map. onCreate builds the PageLayout header and sets it as the content view. It then
 * adds a content frame that holds the map container and later the button row, and attaches or
 * reuses a MapFragment. Last, it calls buildServiceButtons, which needs contentFrame and
 * mapFragment to be set already. The activity hands activity results and chosen addresses to the
 * fragment, and formatShortAddress shortens an Address to at most two lines.
 */
package fi.belmeno.posti.android.services_on_map;

import android.app.AlertDialog;
import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import fi.belmeno.posti.android.BaseActivity;
import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.common.PageLayout;
import fi.belmeno.posti.android.common.widget.PostiTextView;
import fi.belmeno.posti.android.common.widget.TextStyle;
import fi.belmeno.posti.android.util.ViewUtils;

public class PostiMapActivity extends BaseActivity {

    private PageLayout header;
    private FrameLayout contentFrame;
    private MapFragment mapFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.header = new PageLayout(this);
        this.header.prepare();
        this.header.setMode(0);
        setContentView(this.header);
        header.setTitle(BelmenoApplication.getAppResources().getString(R.string.map));
        // Tapping the search icon opens a dialog that holds an AddressSearchView with no spacing
        // around it; the view is given both the activity and the dialog.
        ViewUtils.addHeaderButton(this.header.headerBar, R.drawable.search_white_small, new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                android.support.v4.app.b.a("map", "1_button_press", "search_window_open");
                AlertDialog dialog = new AlertDialog.Builder(PostiMapActivity.this).create();
                dialog.setView(new AddressSearchView(PostiMapActivity.this, dialog), 0, 0, 0, 0);
                dialog.show();
            }
        });

        this.contentFrame = new FrameLayout(this);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the content frame fills the page body.
        this.header.content.addView(contentFrame, -1, -1);

        final FrameLayout mapContainer = new FrameLayout(this);
        contentFrame.addView(mapContainer, -1, -1);
        // The fixed id serves as both the container's view id and the lookup key, so after
        // recreation, such as rotation, findFragmentById returns the fragment the FragmentManager
        // restored and no second fragment is added.
        final int fragmentId = 267843;
        mapContainer.setId(fragmentId);
        mapFragment = (MapFragment) getFragmentManager().findFragmentById(fragmentId);
        if (mapFragment == null) {
            mapFragment = new MapFragment();
            getFragmentManager().beginTransaction().add(fragmentId, mapFragment).commit();
        }

        buildServiceButtons();
    }

    private void buildServiceButtons() {
        final LinearLayout container = new LinearLayout(this);
        final int padding = ViewUtils.dpToPx(10.0);
        // The button row is added after the map container, so it is drawn on top of the map; it
        // matches the frame's width and wraps its height.
        contentFrame.addView(container, -1, -2);
        android.support.v4.app.b.e(container, ViewUtils.dpToPx(50.0));
        boolean first = true;
        // Creates one button per entry returned by getMapServices, and each button starts out
        // selected.
        for (final ServiceItem serviceItem : BelmenoApplication.getMapServices(this)) {
            final PostiTextView button = new PostiTextView(this);
            container.addView(button, -1, -2);
            android.support.v4.app.b.f(button, padding);
            // Every button after the first gets this extra call with 0.
            if (!first) {
                android.support.v4.app.b.d(button, 0);
            }
            android.support.v4.app.b.a(button, 1f);
            button.setGravity(Gravity.CENTER);
            button.setSingleLine(true);
            button.setEllipsize(TextUtils.TruncateAt.END);
            button.setTextStyle(TextStyle.regular);
            button.setTextColor(BelmenoApplication.getAppResources().getColor(R.color.White));
            button.setText(serviceItem.getTitle());
            // Keeps the button's background and the map's visibility for this service type in step
            // with the button's selected state. A selected button shows the "button" drawable and
            // makes the service visible; an unselected one shows "button_disabled" and hides it.
            final Runnable onClick = new Runnable() {
                @Override
                public final void run() {
                    button.setBackgroundResource(button.isSelected() ? R.drawable.button : R.drawable.button_disabled);
                    mapFragment.setServiceVisible(serviceItem.getServiceType(), button.isSelected());
                }
            };
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // A click flips the selection first, and the runnable then applies the new
                    // state to both the background and the map.
                    button.setSelected(!button.isSelected());
                    onClick.run();
                }
            });
            // Running the runnable once while building applies the selected look and tells the map
            // to show every service before any click happens.
            button.setSelected(true); // make services enabled
            onClick.run();
            first = false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        android.support.v4.app.b.d().sendView("map");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes each activity result straight to the map fragment, which onCreate has always set
        // by this point.
        mapFragment.onActivityResult(requestCode, resultCode, data);
    }

    public final void showAddressOnMap(Address address) {
        this.mapFragment.showAddress(address);
    }

    /**
     * Takes at most the first two address lines. With maxAddressLineIndex 3 it returns "line0,
     * line1", with index 0 just "line0", and with index -1 (no lines) an empty string.
     */
    public static String formatShortAddress(Address address) {
        StringBuilder b = new StringBuilder();
        int lines = Math.min(2, address.getMaxAddressLineIndex() + 1);
        for (int i = 0; i < lines; ++i) {
            if (i > 0) b.append(", ");
            b.append(address.getAddressLine(i));
        }
        return b.toString();
    }
}

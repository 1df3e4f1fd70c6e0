/*
 * Builds a read-only detail page for one Shipment passed in the launching intent under the
 * "shipment" key. A PageBuilder appends rows and dividers onto a PageLayout, so the on-screen
 * order follows the order of the calls in onCreate. Receiving shipments that are ready for pickup
 * or delivered also get a framed locker code, a Base64 barcode image that opens an enlarged dialog
 * when tapped, and, while ready for pickup, a last pickup date row with a calendar reminder link.
 * The nested BorderedLayout draws the frame, plus an optional zoom badge, around its single child.
 * start is the matching launcher that puts the shipment into the intent.
 */
package fi.belmeno.posti.android.item_tracking;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fi.belmeno.posti.android.BaseActivity;
import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.common.PageBuilder;
import fi.belmeno.posti.android.common.PageLayout;
import fi.belmeno.posti.android.common.widget.PostiTextView;
import fi.belmeno.posti.android.common.widget.TextStyle;
import fi.belmeno.posti.android.soap.model.shipment_tracking.Shipment;
import fi.belmeno.posti.android.soap.model.shipment_tracking.ShipmentEvent;
import fi.belmeno.posti.android.util.DateFormatter;
import fi.belmeno.posti.android.util.FontHelper;
import fi.belmeno.posti.android.util.StringUtils;
import fi.belmeno.posti.android.util.ViewUtils;
import fi.belmeno.posti.android.util.text.DisplayTextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ShipmentDetailsActivity extends BaseActivity {
    /**
     * Page container whose content view receives every row the builder adds.
     */
    private PageLayout contentLayout;
    /**
     * Read once in onCreate and shared with the click listeners through final local copies.
     */
    private Shipment shipment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentLayout = new PageLayout(this);
        setContentView(contentLayout);
        // Every addRow and addDivider call below appends to contentLayout.content, so moving a
        // call moves its row on screen.
        final PageBuilder b = new PageBuilder(this, contentLayout.content);
        // Looked up after setContentView so the page layout's views are already attached; before
        // that, findViewById would find nothing.
        final TextView headerTitle = (TextView) findViewById(R.id.headerTitle);
        headerTitle.setText(R.string.shipment_detail_title);

        final Intent intent = getIntent();

        shipment = (Shipment) intent.getSerializableExtra("shipment");
        // With no shipment extra, only the header title is set and the page stays empty.
        if (shipment != null) {


            b.addRow(R.drawable.shipment_code, getString(R.string.shipment_detail_code), shipment.trackingCode);

            // The secondary code row and its divider appear only when the b.a check on the two
            // tracking codes returns false.
            if (!android.support.v4.app.b.a((Object) shipment.internationalTrackingCode, (Object) shipment.trackingCode)) {
                b.addDivider();
                b.addRow(R.drawable.shipment_code, getString(R.string.shipment_detail_secondary_code), shipment.internationalTrackingCode);
            }

            b.addDivider();
            // The same isOtherPartyRecipient result chooses both the icon and the label, so they
            // always match each other.
            b.addRow(
                shipment.isOtherPartyRecipient() ? R.drawable.shipment_recipient : R.drawable.shipment_sender,
                    getString(shipment.isOtherPartyRecipient() ? R.string.shipment_detail_recipient : R.string.shipment_detail_sender),
                    shipment.getOtherPartyName());

            b.addDivider();
            b.addRow(R.drawable.shipment_status,getString(R.string.shipment_detail_status), shipment.getStatusAsText(BelmenoApplication.getCurrentLanguage()));

            // Pickup-related content is built only for incoming shipments in one of these two
            // states; every other shipment skips straight to the estimate row.
            if (shipment.getDirection() == Shipment.Direction.RECEIVING && shipment.isStateAnyOf("READY_FOR_PICKUP", "DELIVERED")) {
                if (!StringUtils.isEmpty(shipment.lockerCode)) {
                    addInfoMessage(b, R.string.shipment_detail_locker_code_info);
                    // Built without zoom, so the frame has no badge and no click handler.
                    final BorderedLayout layout = new BorderedLayout(this, b.padding, false);
                    b.content.addView(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    android.support.v4.app.b.a(layout, Gravity.CENTER);
                    final PostiTextView textView = new PostiTextView(this);
                    layout.addView(textView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    android.support.v4.app.b.a(textView, Gravity.CENTER);
                    textView.setTextStyle(TextStyle.lockerCode);
                    textView.setBackgroundColor(BelmenoApplication.getAppResources().getColor(R.color.White));

                    final int padding = BelmenoApplication.getAppResources().getDimensionPixelSize(R.dimen.field_spacing);
                    // Horizontal padding is four times the vertical one: a field_spacing of 8 px
                    // gives 32 px left and right and 8 px top and bottom.
                    textView.setPadding(4 * padding, padding, 4 * padding, padding);

                    textView.setGravity(Gravity.CENTER);
                    textView.setText(shipment.lockerCode);
                }

                if (!StringUtils.isEmpty(shipment.barcode)) {
                    Bitmap barcodeBitmap = null;
                    // decodeByteArray returns null rather than throwing for bytes it cannot read,
                    // so the null is turned into an exception and both failure kinds share the one
                    // logging path.
                    try {
                        byte[] decodedString = Base64.decode(shipment.barcode, Base64.DEFAULT);
                        barcodeBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        if (barcodeBitmap == null) {
                            throw new RuntimeException("Bitmap is null");
                        }
                    } catch (Exception e) {
                        Log.e(getClass().getSimpleName(), "Error reading shipment QR code bitmap (" + shipment.barcode + ")", e);
                        // (don't throw exception but finish the rest of rendering page content)
                    }
                    // When decoding failed, neither the info message nor the image is added, and
                    // rendering carries on with the rows below.
                    if (barcodeBitmap != null) {
                        addInfoMessage(b, R.string.shipment_detail_qr_code_info);
                        final BorderedLayout layout = new BorderedLayout(this, b.padding, true);
                        b.content.addView(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        android.support.v4.app.b.a(layout, Gravity.CENTER);
                        final ImageView imageView = new ImageView(this);
                        final Point size = new Point();
                        getWindowManager().getDefaultDisplay().getSize(size);
                        // The thumbnail is a square one third of the display width: 1080 px gives
                        // 360 x 360.
                        final int qrSize = size.x / 3;
                        layout.addView(imageView, qrSize, qrSize);
                        android.support.v4.app.b.a(imageView, Gravity.CENTER);
                        imageView.setImageBitmap(barcodeBitmap);
                        // barcodeBitmap is assigned more than once, so it is not effectively
                        // final; this final copy lets the anonymous listener capture it.
                        final Bitmap bitmap = barcodeBitmap;
                        layout.setOnClickListener(new View.OnClickListener() {
                            @SuppressLint("InflateParams")
                            @Override
                            public final void onClick(View view) {
                                final AlertDialog.Builder builder = new AlertDialog.Builder(ShipmentDetailsActivity.this);
                                final FrameLayout root = new FrameLayout(ShipmentDetailsActivity.this);
                                final ImageView imageView = new ImageView(ShipmentDetailsActivity.this);
                                // The zoomed size is the larger of the dimension resource and 1.5
                                // times the thumbnail, capped at 90% of the display width. With a
                                // 1080 px width, a 360 px thumbnail gives 540; a 600 px resource
                                // wins, and the cap of 972 leaves 600. With a 600 px width, the
                                // 600 px resource is capped to 540.
                                int zoomSize = BelmenoApplication.getAppResources().getDimensionPixelSize(R.dimen.item_tracking_qr_code_zoomed_size);
                                int dynamicZoomSize = (int) (qrSize * 1.5);
                                zoomSize = Math.max(dynamicZoomSize, zoomSize);
                                zoomSize = Math.min((int) (size.x * 0.9), zoomSize);
                                root.addView(imageView, zoomSize, zoomSize);
                                imageView.setImageBitmap(bitmap);
                                builder.setView(root);
                                builder.show();
                            }
                        });
                    }
                }

                // Only shipments that are ready for pickup get the last pickup date row.
                if (shipment.getDirection() != Shipment.Direction.SENT && shipment.isStateAnyOf("READY_FOR_PICKUP")) {
                    final LinearLayout layout = b.addRow(0, getString(R.string.shipment_detail_last_pickup_date),
                            DateFormatter.format(shipment.lastPickupDate, "EEE d.M.yyyy"));
                    // addRow can return null, and then no reminder link is attached.
                    if (layout != null) {
                        // The reminder link is offered only while the last pickup date is still in
                        // the future.
                        if (shipment.lastPickupDate.getTime() > System.currentTimeMillis()) {
                            final PostiTextView tv = new PostiTextView(this);
                            layout.addView(tv, 0, LayoutParams.WRAP_CONTENT);
                            android.support.v4.app.b.d(tv, BelmenoApplication.getAppResources().getDimensionPixelSize(R.dimen.field_spacing));
                            android.support.v4.app.b.a(tv, 1f);
                            tv.setGravity(Gravity.RIGHT);
                            tv.setTextStyle(TextStyle.regular);
                            tv.setText(R.string.shipment_detail_set_pickup_reminder);
                            FontHelper.applyLinkStyle(tv);
                            // Final local copy for the listener; it shadows the field inside this
                            // block.
                            final Shipment shipment = this.shipment;
                            tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public final void onClick(View view) {
                                    // Any failure, including a null date or no app able to handle
                                    // the intent at startActivity, is only logged, so the tap then
                                    // does nothing.
                                    try {
                                        final Date lastPickupDate = shipment.lastPickupDate;
                                        if (lastPickupDate == null) throw new RuntimeException("Last pickup date null");

                                        // An ACTION_EDIT intent with the event item MIME type
                                        // opens a calendar event editor, prefilled as an all-day
                                        // event beginning at the last pickup time.
                                        final Intent i = new Intent(Intent.ACTION_EDIT);
                                        i.setType("vnd.android.cursor.item/event");
                                        i.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true);
                                        i.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, lastPickupDate.getTime());
                                        // The description and location extras are set only when
                                        // their text is non-empty; the title always carries the
                                        // tracking code.
                                        if (!StringUtils.isEmpty(shipment.sender)) {
                                            i.putExtra(CalendarContract.Events.DESCRIPTION, shipment.sender);
                                        }
                                        i.putExtra(CalendarContract.Events.TITLE, getString(R.string.addressbook_event_notification_text, shipment.trackingCode));
                                        final String address = android.support.v4.app.b.a(shipment.deliveryAddress);
                                        if (!StringUtils.isEmpty(address)) {
                                            i.putExtra(CalendarContract.Events.EVENT_LOCATION, address);
                                        }
                                        startActivity(i);
                                    }
                                    catch (Exception e) {
                                        Log.e(ShipmentDetailsActivity.this.getClass().getSimpleName(), "Error adding calendar event for shipment pickup", e);
                                    }
                                }
                            });
                        }
                    }
                }
            }

            b.addDivider();
            // Delivered and returned shipments show no delivery estimate row, but the divider
            // above is still added.
            if (!shipment.isStateAnyOf("DELIVERED", "RETURNED_TO_SENDER")) {
                b.addRow(0, getString(R.string.shipment_detail_eta),
                        DateFormatter.format(shipment.getDeliveryEstimateDate(), "EEE d.M.yyyy '${clock}' HH:mm"));
            }

            b.addDivider();
            // Final local copy so the pickup point listener below can capture the shipment.
            final Shipment shipment = this.shipment;
            final LinearLayout layout = b.addRow(0, getString(R.string.shipment_detail_delivery_address), android.support.v4.app.b.a(shipment.deliveryAddress));
            if (layout != null) {
                // The arrow icon and the click handler are added only when the pickup point has a
                // non-empty code; tapping the row passes that code and its coordinates to
                // PickupLocationActivity.startFetching.
                if (shipment.pickupPoint != null && !StringUtils.isEmpty(shipment.pickupPoint.pickupPointCode)) {
                    final ImageView icon = new ImageView(this);
                    layout.addView(icon, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    icon.setPadding(b.padding, b.padding, 0, b.padding);
                    android.support.v4.app.b.a(icon, Gravity.CENTER_VERTICAL);
                    icon.setImageResource(R.drawable.menu_arrow_right_orange);
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            PickupLocationActivity.startFetching(ShipmentDetailsActivity.this, shipment.pickupPoint.pickupPointCode, shipment.pickupPoint.pickupPointCoordinates);
                        }
                    });
                }
            }

            b.addDivider();
            b.addRow(0, getString(R.string.shipment_detail_cash_on_delivery), shipment.getCashOnDeliveryAsText());

            {
                // The divider is added even when neither of the two rows below produces anything.
                b.addDivider();
                boolean added = false;
                // Dimensions and weight rows go into this separate container instead of into the
                // page content directly.
                final LinearLayout additionalInfoLayout = new LinearLayout(this);
                additionalInfoLayout.setPadding(b.padding, b.spacing, b.padding, 0);
                // added becomes true if either addRow call returns a row, so the container is
                // attached only when it holds at least one row.
                added |= b.addRow(additionalInfoLayout, BelmenoApplication.getAppResources().getString(R.string.shipment_detail_dimensions),
                        shipment.getDimensionsAsText(), Gravity.LEFT) != null;
                added |= b.addRow(additionalInfoLayout, BelmenoApplication.getAppResources().getString(R.string.shipment_detail_weight),
                        shipment.getWeightAsText(), ViewUtils.isWideLayout() ? Gravity.RIGHT : 2) != null;
                if (added) {
                    b.content.addView(additionalInfoLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                }
            }

            // Called last, so the event list always ends the page.
            addEvents(b, shipment);
        }
    }


    /**
     * Adds a centred info line in the Orange colour with no bottom padding, so it sits close to
     * the framed box that follows it.
     */
    private void addInfoMessage(PageBuilder b, int resId) {
        final PostiTextView tv = b.addRow(TextStyle.trackingCodeInfo, getString(resId), 0);
        tv.setTextColor(BelmenoApplication.getAppResources().getColor(R.color.Orange));
        tv.setPadding(b.padding, b.padding, b.padding, 0);
        android.support.v4.app.b.a(tv, Gravity.CENTER_HORIZONTAL);
    }


    /**
     * Appends an events section: a heading, then a title row and a text row for each event, oldest
     * to newest or as EventTimeComparator orders them. The events list is dereferenced directly,
     * so it must not be null.
     */
    private void addEvents(PageBuilder b, Shipment shipment) {
        final List<ShipmentEvent> events = shipment.events;
        if (!events.isEmpty()) {
            b.addDivider();
            final int p = b.padding;
            final LinearLayout events_cards = new LinearLayout(this);
            events_cards.setOrientation(LinearLayout.VERTICAL);
            b.content.addView(events_cards, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            events_cards.setPadding(p, p, p, 0);
            b.addRow(events_cards, TextStyle.detailAttrName, getString(R.string.shipment_detail_events), 0);

            // The list is copied before sorting so the order of the shipment's own list stays
            // unchanged.
            final List<ShipmentEvent> eventsSorted = new ArrayList<>(events);
            Collections.sort(eventsSorted, new ShipmentEvent.EventTimeComparator());

            for (final ShipmentEvent event : eventsSorted) {
                // The title joins the date and the location with " | " only when both exist. The
                // date pattern already puts a bar between day and time, so with a location it
                // reads day | time | location; with one part missing, only that part is shown.
                String dateText = "";
                if (event.dateTime != null) {
                    dateText += DateFormatter.format(event.dateTime, "d.M.yyyy '|' HH:mm");
                }
                String location = DisplayTextUtils.getText(event.location != null ? event.location.displayTexts : null,
                        BelmenoApplication.getCurrentLanguage());
                if (!StringUtils.isEmpty(location)) {
                    if (!StringUtils.isEmpty(dateText)) {
                        dateText += " | ";
                    }
                    dateText += location;
                }
                b.addRow(events_cards, TextStyle.detailEventTitle, dateText,
                    BelmenoApplication.getAppResources().getDimensionPixelSize(R.dimen.field_spacing))
                .setTextColor(BelmenoApplication.getAppResources().getColor(R.color.Orange));

                b.addRow(events_cards, TextStyle.detailEventText,
                    DisplayTextUtils.getText(event.displayText, BelmenoApplication.getCurrentLanguage()),
                    BelmenoApplication.getAppResources().getDimensionPixelSize(R.dimen.field_spacing_tiny));
            }
        }
    }


    /**
     * FrameLayout that fills the area behind its first child, grown by borderWidth on each side,
     * so only a border stays visible around the child; with zoom it also draws an icon badge to
     * the right of the frame.
     */
    static final class BorderedLayout extends FrameLayout {
        private Paint borderPaint = new Paint();
        private Rect childBounds = new Rect();

        private Drawable zoomIcon;
        private int cornerRadius;
        private Rect zoomBounds = new Rect();
        private RectF zoomOutlineBounds = new RectF();

        private int borderWidth;

        public BorderedLayout(Context context, int padding, boolean zoom) {
            super(context);
            // ViewGroups skip onDraw by default; without this call the border would never be
            // drawn.
            setWillNotDraw(false);

            borderWidth = BelmenoApplication.getAppResources().getDimensionPixelSize(R.dimen.item_tracking_code_border_width);
            borderPaint.setColor(BelmenoApplication.getAppResources().getColor(R.color.Orange));

            // Padding is borderWidth plus the given padding so the child stays clear of the
            // border. With zoom, room is added for the icon and its outline: border 2 and padding
            // 10 give 12, and a 40 px icon raises it to 54.
            int paddingRight = borderWidth + padding;
            final int paddingTop = borderWidth + padding;
            final int paddingBottom = borderWidth + padding;
            if (zoom) {
                zoomIcon = getResources().getDrawable(R.drawable.zoom_white);
                cornerRadius = BelmenoApplication.getAppResources().getDimensionPixelSize(R.dimen.item_tracking_code_zoom_icon_corner_radius);
                paddingRight += zoomIcon.getIntrinsicWidth() + borderWidth;
            }

            // The right value is used on the left too, so the child stays centred even though the
            // badge occupies only the right side.
            setPadding(paddingRight, paddingTop, paddingRight, paddingBottom);
        }

        @Override
        protected final void onDraw(Canvas canvas) {
            // onDraw runs before the children are drawn, so the filled rectangle is painted first
            // and the child covers its middle.
            super.onDraw(canvas);
            if (getChildCount() > 0) {
                final View child = getChildAt(0);

                childBounds.left = child.getLeft() - borderWidth;
                childBounds.right = child.getRight() + borderWidth;
                childBounds.top = child.getTop() - borderWidth;
                childBounds.bottom = child.getBottom() + borderWidth;
                canvas.drawRect(childBounds, borderPaint);

                if (zoomIcon != null) {
                    // The badge starts at the frame's right edge, aligned with the top inside the
                    // border; its rounded outline extends borderWidth beyond the icon on every
                    // side in the same paint.
                    zoomBounds.left = childBounds.right;
                    zoomBounds.top = childBounds.top + borderWidth;
                    zoomBounds.right = zoomBounds.left + zoomIcon.getIntrinsicWidth();
                    zoomBounds.bottom = zoomBounds.top + zoomIcon.getIntrinsicHeight();

                    zoomOutlineBounds.left = zoomBounds.left - borderWidth;
                    zoomOutlineBounds.top = zoomBounds.top - borderWidth;
                    zoomOutlineBounds.right = zoomBounds.right + borderWidth;
                    zoomOutlineBounds.bottom = zoomBounds.bottom + borderWidth;
                    canvas.drawRoundRect(zoomOutlineBounds, cornerRadius, cornerRadius, borderPaint);

                    zoomIcon.setBounds(zoomBounds);
                    zoomIcon.draw(canvas);
                }
            }
        }
    }



    /**
     * The shipment travels as a Serializable extra and is read back in onCreate; topMessage is
     * added only when non-null.
     */
    public static void start(Activity activity, Shipment shipment, String topMessage) {
        final Intent intent = new Intent(activity, ShipmentDetailsActivity.class);
        intent.putExtra("shipment", shipment);
        if (topMessage != null) {
            intent.putExtra("postiPageTopMessage", topMessage);
        }
        activity.startActivity(intent);
    }

}

/*
 * Keeps the customer activity's sending date, request date, calendar and arrival text in step with
 * the spinner selection. The list must be the same one the spinner's adapter shows, so that
 * positions line up.
 */
package fi.belmeno.posti.android.postcard_sending;

import android.support.v4.app.b;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;

import fi.belmeno.posti.android.R;

import java.util.ArrayList;
import java.util.Date;

final class SendingDateSelectedListener implements AdapterView.OnItemSelectedListener {
    private PostcardCustomerActivity activity;
    private ArrayList dates;

    SendingDateSelectedListener(PostcardCustomerActivity activity, ArrayList dates) {
        this.activity = activity;
        this.dates = dates;
    }

    public final void onNothingSelected(AdapterView parent) {}

    public final void onItemSelected(AdapterView parent, View v, int position, long id) {
        b.a("postcard",
                "2_row_select",
                "select_sending_date");
        // The selected date goes to both the activity and the order request, and then to the
        // calendar that handleClickEvent reads on send.
        activity.sendingDate = (Date) dates.get(position);
        activity.orderRequest.sendingDate = (Date) dates.get(position);
        activity.sendingCalendar.setTime(activity.sendingDate);
        activity.arrivalDate = new Date(activity.sendingDatesResponse.getArrivalDate(activity.sendingDate).getTime());
        // The arrival text is built exactly as in LoadSendingDatesTask, so the two must change
        // together.
        activity.sendingDateExplanation.setText(Html.fromHtml(
                String.format((String) activity.getResources().getText(R.string.sending_date_explanation),
                        "<b>" + DateFormat.format("dd.MM.yyyy", activity.arrivalDate) + "</b>")
        ));
    }
}

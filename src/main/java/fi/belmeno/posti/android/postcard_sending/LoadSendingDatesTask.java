/*
 * Loads the card sending dates in the background, then on the UI thread fills the customer
 * activity's date spinner, picks a default date and shows the arrival date. The worker stores the
 * response in a field and returns any exception, and onPostExecute reads both. On success it
 * writes the activity's response, sending date, request date, calendar and arrival date, and
 * finally installs the selection listener that keeps these values in step.
 */
package fi.belmeno.posti.android.postcard_sending;

import android.os.AsyncTask;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.Log;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.soap.model.postcard_sending.GetCardSendingDatesResponse;

import java.util.ArrayList;
import java.util.Date;

final class LoadSendingDatesTask extends AsyncTask {
    private PostcardCustomerActivity activity;
    private GetCardSendingDatesResponse sendingDatesResponse = null;

    LoadSendingDatesTask(PostcardCustomerActivity activity) {
        this.activity = activity;
    }

    protected final void onPreExecute() { }

    protected final Object doInBackground(Object[] params) {
        return fetchSendingDates();
    }

    protected final void onPostExecute(Object result) {
        Exception e = (Exception) result;
        // If the response or its date list is null, the error is only logged and the spinner is
        // left without an adapter.
        if (sendingDatesResponse != null && sendingDatesResponse.sendingDates != null) {
            // Save the response in the activity
            activity.sendingDatesResponse = sendingDatesResponse;

            // Days until an already set sending date
            int dateDiff = 0;
            Date today = new Date();
            if (activity.orderRequest.sendingDate != null) {
                float timeDiff = (float) (activity.orderRequest.sendingDate.getTime() - today.getTime());
                // 8.64E7 is the number of milliseconds in a day. A date 3.5 days ahead gives
                // 3.024E8 / 8.64E7 = 3.5, floored to 3, and a date in the past gives a negative
                // count.
                dateDiff = (int) Math.floor(timeDiff / 8.64E7f);
            }

            // Get the spinner ready, with at least 50 days
            int numberOfDates = 50;
            // The requested span is the larger of 50 days and the days up to an existing date, so
            // a date set 80 days ahead asks for 80 days.
            if (dateDiff >= numberOfDates) {
                numberOfDates = dateDiff;
            }
            final ArrayList nDays = sendingDatesResponse.getSendingDatesForNDays(numberOfDates);
            SendingDatesAdapter sendingDatesAdapter = new SendingDatesAdapter(activity.getApplicationContext(), nDays);
            activity.sendingDateSpinner.setAdapter(sendingDatesAdapter);

            // Set the default date
            activity.sendingDate = activity.sendingDatesResponse.getSendingDate(activity.orderRequest.sendingDate);
            // Falls back to the first listed date, or to now when the list is empty. The chosen
            // date is then written back so the request and the activity agree.
            if (activity.sendingDate == null) {
                activity.sendingDate = nDays.isEmpty() ? new Date() : (Date) nDays.get(0);
            }
            activity.orderRequest.sendingDate = activity.sendingDate;
            int spinnerPosition = nDays.indexOf(activity.sendingDate);
            activity.sendingDateSpinner.setSelection(spinnerPosition);
            activity.sendingCalendar.setTime(activity.sendingDate);
            activity.arrivalDate = new Date(activity.sendingDatesResponse.getArrivalDate(activity.sendingDate).getTime());
            activity.sendingDateExplanation.setText(Html.fromHtml(
                    String.format((String) activity.getResources().getText(R.string.sending_date_explanation),
                            "<b>" + DateFormat.format("dd.MM.yyyy", activity.arrivalDate) + "</b>")
            ));
            // The listener gets the same list the adapter shows, so a spinner position maps to the
            // same date in both.
            activity.sendingDateSpinner.setOnItemSelectedListener(
                    new SendingDateSelectedListener(activity, nDays));
        } else {
            Log.e(PostcardCustomerActivity.class.getSimpleName(), "Error getting the sendingDates", e);
        }
    }

    /**
     * Stores the response as a side effect and returns null on success or the caught exception,
     * which becomes onPostExecute's argument.
     */
    private Exception fetchSendingDates() {
        try {
            sendingDatesResponse = BelmenoApplication.getDataService().getCardSendingDates();
            return null;
        } catch (Exception e) {
            return e;
        }
    }
}

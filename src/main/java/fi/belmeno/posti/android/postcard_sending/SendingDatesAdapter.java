/*
 * Adapts a list of dates to a spinner. Both the closed spinner and its drop-down rows come from
 * the platform's stock layouts, and their text is then replaced with a short day-and-date form.
 */
package fi.belmeno.posti.android.postcard_sending;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Date;
import java.util.List;

/** The sending dates of a card for a spinner, e.g. "Mon 14.12.2026". */
class SendingDatesAdapter extends ArrayAdapter<Date> {
    SendingDatesAdapter(Context context, List<Date> dates) {
        super(context, android.R.layout.simple_spinner_item, dates);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return format(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return format(super.getDropDownView(position, convertView, parent), position);
    }

    /**
     * The stock spinner layouts are a single TextView, so the cast holds. The pattern gives a
     * weekday abbreviation, then the day and month without leading zeros.
     */
    private View format(View view, int position) {
        ((TextView) view).setText(DateFormat.format("EEE d.M.yyyy", getItem(position)));
        return view;
    }
}

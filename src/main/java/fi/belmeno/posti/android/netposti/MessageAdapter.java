/*
 * Feeds the activity's message list to its ListView and builds one MessageRowView per row. The
 * adapter is given the same list the activity keeps, so removals from it appear once refreshViews
 * redraws.
 */
package fi.belmeno.posti.android.netposti;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import fi.belmeno.posti.android.soap.model.netposti.NetpostiMessage;

import java.util.List;

final class MessageAdapter extends ArrayAdapter<NetpostiMessage> {
	
	private NetpostiActivity activity;
	
	MessageAdapter(NetpostiActivity activity, Context context, List<NetpostiMessage> messages) {
		super(context, 0, messages);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call builds a new row view; the row carries its
		// message, which the click listener reads back.
		return new MessageRowView(activity, getItem(position));
	}
}

/*
 * Moves one message to the trash on the server in the background. On success it removes the
 * message from the activity's list and refreshes, which updates the empty text and the title
 * count.
 */
package fi.belmeno.posti.android.netposti;

import android.app.Activity;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.soap.model.netposti.NetpostiMessage;
import fi.belmeno.posti.android.task.BackgroundTask;

final class MoveToTrashTask extends BackgroundTask {

	private NetpostiActivity activity;
	private NetpostiMessage message;

	MoveToTrashTask(NetpostiActivity activity, Activity activity2, String name, DisplayMode displayMode, NetpostiMessage message) {
		// Uses a different BackgroundTask constructor from the other tasks, passing the progress
		// text id and a byte value instead of a Flag.
		super(activity2, name, displayMode, R.string.moving_message_to_trashcan, (byte) 0);
		this.activity = activity;
		this.message = message;
	}
	
	@Override
	protected final void onSuccess(Object result) {
		// The row is removed only in onSuccess, after the server call has returned.
		activity.messages.remove(message);
		activity.refreshViews();
	}

	@Override
	protected final Object doInBackground() {
		BelmenoApplication.getDataService().moveMessageToTrash(message.id);
		
		return null;
	}
}

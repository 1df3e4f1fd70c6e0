/*
 * Callback that marks one message as read in memory and refreshes the activity, so its row redraws
 * with the new state.
 */
package fi.belmeno.posti.android.netposti;

import fi.belmeno.posti.android.soap.model.netposti.NetpostiMessage;

final class MarkAsReadTask implements Runnable {

	private NetpostiActivity activity;
	private NetpostiMessage message;

	MarkAsReadTask(NetpostiActivity activity, NetpostiMessage message) {	
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void run() {
		message.read = true;
		
		activity.refreshViews();
	}

}

/*
 * Switches the Netposti screen to another folder. The background step fetches that folder's
 * messages by id. On success the activity's current folder, message list and adapter are replaced
 * and the views are refreshed.
 */
package fi.belmeno.posti.android.netposti;

import android.app.Activity;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.soap.model.netposti.NetpostiFolder;
import fi.belmeno.posti.android.soap.model.netposti.NetpostiMessage;
import fi.belmeno.posti.android.task.BackgroundTask;

import java.util.ArrayList;

final class FolderOpenTask extends BackgroundTask {

	private NetpostiActivity activity;
	private NetpostiFolder folder;

	FolderOpenTask(NetpostiActivity activity, Activity activity2, String name, DisplayMode displayMode, Flag flags, NetpostiFolder folder) {
		super(activity2, name, displayMode, flags, R.string.loading);
		this.activity = activity;
		this.folder = folder;
	}
	
	@Override
	protected final void onSuccess(Object result) {
		// The result is the list from doInBackground; a null list becomes empty, so the activity
		// never holds null messages after a switch.
		ArrayList<NetpostiMessage> messages = (ArrayList<NetpostiMessage>)result;
		activity.currentFolder = folder;
		// At this point messages still holds the old folder's list, but refreshViews calls
		// updateTitle again after the swap, so the final count matches the new folder.
		activity.updateTitle();
		if (messages == null)
			messages = new ArrayList<NetpostiMessage>();
		activity.messages = messages;
		activity.messageList.setAdapter(new MessageAdapter(activity, activity, messages));
		activity.refreshViews();
	}

	@Override
	protected final Object doInBackground() {
		return BelmenoApplication.getDataService().getMessages(folder.id);
	}
}

/*
 * Loads the Netposti start view in two phases. doInBackground checks registration and, for a
 * registered user, fetches the folder list into the activity, picks the default folder and fetches
 * that folder's messages. It keeps the results in fields rather than returning them. onSuccess
 * reads those fields afterwards and either fills the activity's message list or replaces the
 * activity with the activation pages. Cancelling the load closes the activity.
 */
package fi.belmeno.posti.android.netposti;

import android.app.Activity;
import android.content.Intent;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.netposti.activation.NetpostiActivationActivity;
import fi.belmeno.posti.android.soap.model.netposti.NetpostiFolder;
import fi.belmeno.posti.android.soap.model.netposti.NetpostiMessage;
import fi.belmeno.posti.android.task.BackgroundTask;

import java.util.ArrayList;

final class FolderLoadTask extends BackgroundTask {

	private NetpostiActivity activity;
	/**
	 * Set in doInBackground and read in onSuccess; while it is false, folder and messages stay
	 * null.
	 */
	private boolean registered;
	private NetpostiFolder folder;
	private ArrayList<NetpostiMessage> messages;
    
	/**
	 * The first argument receives all state updates, while activity2 is only handed to the base
	 * task.
	 */
	FolderLoadTask(NetpostiActivity activity, Activity activity2, String name, DisplayMode displayMode, Flag noFlags) {
		super(activity2, name, displayMode, noFlags, R.string.loading);
		this.activity = activity;
	}
	
	@Override
	protected final void onSuccess(Object result) {
		if (registered) {
            activity.currentFolder = folder;
			activity.updateTitle();
			// A null message list becomes an empty one, so the adapter and refreshViews always get
			// a list.
			ArrayList<NetpostiMessage> messages = this.messages; 
			if (messages == null)
				messages = new ArrayList<NetpostiMessage>();
            activity.messages = messages;
			activity.messageList.setAdapter(new MessageAdapter(activity, activity, messages));
			activity.refreshViews();
		} else {
			// Not registered to Netposti yet: show the activation pages instead
			Intent intent = new Intent(activity, NetpostiActivationActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}

	@Override
	protected final Object doInBackground() {
		registered = BelmenoApplication.getSoapClient().getNetpostiRegistration().isRegistered();
		if (registered) {
            // folderList has to be assigned before findDefaultFolder runs, because that method
            // scans it.
            activity.folderList = BelmenoApplication.getUserData().getNetpostiFolderCache().execute();
			folder = activity.findDefaultFolder();
			messages = BelmenoApplication.getDataService().getMessages(folder.id);
		}
		// The return value is not used; onSuccess works from the fields set above.
		return null;
	}

	@Override
    protected final void onCancel() {
		// A cancelled start-up load closes the Netposti screen instead of leaving it without a
		// folder.
		activity.finish();
    }
}

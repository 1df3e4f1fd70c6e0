/*
 * Fetches the current notifications from the data service in the background. On success it
 * replaces the owning bar's notification with the result and rebuilds the bar's rows.
 */
package fi.belmeno.posti.android.notice;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.soap.model.notice.PostiMobileNotification;
import fi.belmeno.posti.android.task.BackgroundTask;

final class FetchNoticesTask extends BackgroundTask {

	private NotificationBarView owner;

	FetchNoticesTask(NotificationBarView owner, String name, DisplayMode displayMode) {
		// No activity is passed, because the task is started from a view.
		super(null, name, displayMode);
		this.owner = owner;
	}
	
	@Override
	protected final void onSuccess(Object result) {
		// The whole object is replaced, so local notices added through addNotification before this
		// point are no longer in the list that gets drawn.
		PostiMobileNotification notification = (PostiMobileNotification)result;
		this.owner.notification = notification;
		this.owner.rebuildViews();
	}

	@Override
	protected final Object doInBackground() {
		return BelmenoApplication.getDataService().getNotifications();
	}
}

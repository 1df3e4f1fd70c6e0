/*
 * Vertical bar of notification rows. On construction it draws whatever notification holds and
 * starts FetchNoticesTask, which later replaces notification and calls rebuildViews. Callers can
 * add LocalNotice entries with a click callback kept in pendingActions, and removeDismissed drops
 * all local entries again. rebuildViews recreates every row from scratch, one colored panel per
 * visible notice with non-empty text, and hides the whole bar when no row was made.
 */
package fi.belmeno.posti.android.notice;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.common.widget.PostiTextView;
import fi.belmeno.posti.android.common.widget.TextStyle;
import fi.belmeno.posti.android.iiris.ResultCallback;
import fi.belmeno.posti.android.iiris.util.LocalNotice;
import fi.belmeno.posti.android.soap.model.notice.GeneralNotification;
import fi.belmeno.posti.android.soap.model.notice.GeneralNotification.NotificationLevel;
import fi.belmeno.posti.android.soap.model.notice.PostiMobileNotification;
import fi.belmeno.posti.android.task.BackgroundTask;
import fi.belmeno.posti.android.util.StringUtils;
import fi.belmeno.posti.android.util.text.DisplayTextUtils;
import fi.belmeno.posti.android.util.ViewUtils;

import java.util.HashMap;

/**
 * Displays Posti notification that can contain informative
 * messages for mobile application users.
 */
public class NotificationBarView extends LinearLayout {

	/**
	 * Starts as an empty notification so the first rebuildViews in init has a list to walk.
	 */
	PostiMobileNotification notification = new PostiMobileNotification();

	/**
	 * Keys are notices added through addNotification; a notice found here gets its whole panel
	 * clickable instead of just its text.
	 */
	private HashMap<GeneralNotification, ResultCallback<Void, Void>> pendingActions =
			new HashMap<GeneralNotification, ResultCallback<Void, Void>>();
	
	public NotificationBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public NotificationBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public NotificationBarView(Context context) {
		super(context);
		init();
	}
	
	/**
	 * The rebuild runs before the fetch, so until results arrive the bar shows its current list,
	 * or stays hidden if the list is empty.
	 */
	private void init() {
		setOrientation(LinearLayout.VERTICAL);
		rebuildViews();
		fetchNotices();
	}

	/**
	 * The notice is listed but not drawn yet; rebuildViews has to run before it shows. Adding the
	 * same notice twice lists it twice but keeps one map entry.
	 */
	public final GeneralNotification addNotification(LocalNotice notice, ResultCallback<Void, Void> callback) {
		pendingActions.put(notice, callback);
		notification.generalNotifications.add(notice);
		return notice;
	}

	public final void removeDismissed() {
		pendingActions.clear();

		// The loop walks an array copy so that entries can be removed from the list during the
		// loop.
		GeneralNotification[] items = new GeneralNotification[notification.generalNotifications.size()];
		for (final GeneralNotification item : notification.generalNotifications.toArray(items)) {
			// Only LocalNotice entries are removed; fetched server notices stay.
			if (item instanceof LocalNotice) {
				notification.generalNotifications.remove(item);
			}
		}

		rebuildViews();
	}
	
	public final void rebuildViews() {
		// All old rows and their click listeners are dropped before the list is drawn again.
		removeAllViews();
		for (final GeneralNotification item : notification.generalNotifications) {
            // Notices that are not currently visible, or whose formatted text is empty, produce no
            // row.
            if (item.isCurrentlyVisible()) {
                String message = DisplayTextUtils.formatNotification(item, BelmenoApplication.getCurrentLanguage());
                if (!StringUtils.isEmpty(message)) {
                    final NotificationLevel level = item.getNotificationLevel();

                    /*
                     *        ----------------------------
                     *        |  | Notification Type | notification message  |
                     *        ----------------------------
                     */
                    LinearLayout panel = new LinearLayout(getContext());
                    addView(panel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    panel.setBackgroundColor(level.color);

					final int fieldSpacing =
							BelmenoApplication.getAppResources().getDimensionPixelSize(R.dimen.field_spacing);
					panel.setPadding(fieldSpacing, fieldSpacing, fieldSpacing, fieldSpacing);

                	PostiTextView levelView = new PostiTextView(getContext());
                    panel.addView(levelView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    levelView.setPadding(0, 0, ViewUtils.dpToPx(10.0), 0);                    	
                    levelView.setTextStyle(TextStyle.bold);
					// A colon is appended to the level title, so the label reads like a prefix to
					// the message.
					String title = BelmenoApplication.getAppResources().getString(level.titleStringId) + ":";
                    levelView.setText(title);
					levelView.setTextColor(BelmenoApplication.getAppResources().getColor(R.color.White));
                	// Levels whose title is the empty-string resource hide the label, leaving only
                	// the message.
                	levelView.setVisibility(level.titleStringId == R.string.empty_string ? View.GONE : View.VISIBLE);

                    final PostiTextView messageView = new PostiTextView(getContext());
                    panel.addView(messageView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    messageView.setTextStyle(TextStyle.regular);
                    messageView.setText(message);
                    messageView.setTextColor(BelmenoApplication.getAppResources().getColor(R.color.White));
                    // The message is kept to one line with an end ellipsis, and the click handler
                    // below uses that ellipsis as its test.
                    messageView.setSingleLine();
                    messageView.setEllipsize(TextUtils.TruncateAt.END);
                    
					if (pendingActions.containsKey(item)) {
						panel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Calls the stored callback with null, and the callback decides
								// what happens.
								pendingActions.get(item).onResult(null);
							}
						});
					} else {
						// Open the full notice only when the message does not fit on the bar
						messageView.setOnClickListener(new View.OnClickListener() {
                        	@Override
                        	public void onClick(View v) {
                        		// The layout is read at click time, after drawing. Any line with
                        		// ellipsized characters counts as not fitting, and the loop stops
                        		// at the first one.
                        		Layout layout = messageView.getLayout();
                        		int lines = layout.getLineCount();
                        		for (int i = 0; i < lines; i++) {
									if (messageView.getLayout().getEllipsisCount(i) > 0) {
                                        NoticeActivity.start(NotificationBarView.this.getContext(), item);
                                        break;
									}
								}
							}
                        });
					}
                }
            }
		}

		// Ensure visibility is OK
		ViewUtils.setVisible(this, getChildCount() > 0);
	}

	public final void fetchNotices() {
        // Each call starts a new task, and its result overwrites notification whenever it arrives.
        FetchNoticesTask noticeTask = new FetchNoticesTask(this, "Fetch notices", BackgroundTask.DisplayMode.NONE);
        noticeTask.start();
    }
}

/*
 * Shows one notification on its own page. start puts the GeneralNotification into the intent as a
 * serializable extra under the key "notification". onCreate reads it back, titles the page from
 * the notification level and adds the message text in the current language.
 */
package fi.belmeno.posti.android.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import fi.belmeno.posti.android.BaseActivity;
import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.common.PageBuilder;
import fi.belmeno.posti.android.common.PageLayout;
import fi.belmeno.posti.android.common.widget.TextStyle;
import fi.belmeno.posti.android.soap.model.notice.GeneralNotification;

public class NoticeActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		PageLayout pageLayout = new PageLayout(this);
        setContentView(pageLayout);
        PageBuilder pageBuilder = new PageBuilder(this, pageLayout.content);
        
        // Without the extra the activity closes at once; the return stops the rest of onCreate
        // from using a null.
        GeneralNotification notification = (GeneralNotification)getIntent().getSerializableExtra("notification");
        if (notification == null) {
        	finish();
        	return;
        }
        
        // The page title comes from the level's string resource, not from the notification's own
        // text.
        int titleStringId = notification.getNotificationLevel().titleStringId;
        String title = BelmenoApplication.getAppResources().getString(titleStringId);
        pageLayout.setTitle(title);
        
    	String message = notification.getString(BelmenoApplication.getCurrentLanguage());
    	pageBuilder.addText(TextStyle.regular, message, 0);
	}

	/**
	 * The notification must be Serializable to go into the intent; the key has to match the one
	 * read in onCreate.
	 */
	public static void start(Context c, GeneralNotification notification) {
		Intent intent = new Intent(c, NoticeActivity.class);
		intent.putExtra("notification", notification);
		c.startActivity(intent);
	}
}

/*
 * Shows the user's Netposti messages. onCreate builds a toolbar with a folder button, a message
 * list and an empty-state text, then starts FolderLoadTask. The tasks in this package write
 * currentFolder, messages and folderList directly and call updateTitle and refreshViews, which
 * switch between the list and the empty text. Tapping a PDF message opens it and marks it read.
 * Back from a non-default folder returns to the default folder instead of leaving.
 */
package fi.belmeno.posti.android.netposti;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.b;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import fi.belmeno.posti.android.BaseActivity;
import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.common.PageLayout;
import fi.belmeno.posti.android.common.widget.PostiTextView;
import fi.belmeno.posti.android.common.widget.TextStyle;
import fi.belmeno.posti.android.soap.model.netposti.NetpostiFolder;
import fi.belmeno.posti.android.soap.model.netposti.NetpostiFolderList;
import fi.belmeno.posti.android.soap.model.netposti.NetpostiMessage;
import fi.belmeno.posti.android.task.BackgroundTask;
import fi.belmeno.posti.android.util.Duration;
import fi.belmeno.posti.android.util.FontHelper;
import fi.belmeno.posti.android.util.StringUtils;
import fi.belmeno.posti.android.util.ViewUtils;

import java.util.ArrayList;

public class NetpostiActivity extends BaseActivity {
   
	private PageLayout toolbar;
	private PostiTextView emptyText;
	/**
	 * These package-private fields are shared with the tasks and the adapter; folderList is even
	 * written from a background step.
	 */
	ListView messageList;
	NetpostiFolder currentFolder;
	/**
	 * Starts empty rather than null, so refreshViews and the folder button work before the first
	 * load finishes.
	 */
	ArrayList<NetpostiMessage> messages = new ArrayList<NetpostiMessage>();
	NetpostiFolderList folderList = new NetpostiFolderList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		this.toolbar = new PageLayout(this, false);
		this.toolbar.prepare();

        this.toolbar.setMode(0);
        setContentView(this.toolbar);
        // Placeholder title; updateTitle replaces it with the folder name once a folder is loaded.
        this.toolbar.setTitle("Netposti");

		final int horizontalMargin =
				BelmenoApplication.getAppResources().getDimensionPixelSize(R.dimen.body_margin_horizontal);

		final int verticalMargin =
				BelmenoApplication.getAppResources().getDimensionPixelSize(R.dimen.body_margin_vertical);

        ViewUtils.addHeaderButton(this.toolbar.headerBar, R.drawable.folder_white, new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button does nothing until the load task has filled folderList with at least
				// one folder.
				if (!folderList.getFolders().isEmpty()) {
                    b.a("netposti", "1_button_press", "show_folder_list");
					AlertDialog dlg = new AlertDialog.Builder(NetpostiActivity.this).create();
					dlg.setView(new FolderListView(NetpostiActivity.this, folderList.getFolders(), currentFolder,
							new FolderListView.SelectionHandler(NetpostiActivity.this, dlg)), 0, 0, 0, 0);
					dlg.show();
				}
			}
		});
       
        messageList = new ListView(this);
		this.toolbar.content.addView(messageList, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
        
		ViewUtils.setSideMargins(messageList, horizontalMargin);
        messageList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks on any other view type are ignored, because only MessageRowView carries a
                // message.
                if (!(view instanceof MessageRowView)) {
                    return;
                }
                MessageRowView messageView = (MessageRowView)view;
                NetpostiMessage message = messageView.getMessage();
                b.a("netposti", "1_row_select", "read_message");
                String pdfUrl = message.contentUrl;

                // A message opens only when it has a non-empty contentUrl and pdf format; every
                // other message shows a toast instead.
                if(!StringUtils.isEmpty(pdfUrl) && message.messageFormat == NetpostiMessage.Format.pdf) {
                    String filename = message.subject;
                    if (filename != null) {
                        // Trailing dots are stripped from the subject used as the file name, so
                        // "Invoice.." becomes "Invoice". A subject made only of dots ends up empty
                        // and falls back to the default name below.
                        while (filename.endsWith(".")) {
                            filename = filename.substring(0, filename.length() - 1);
                        }
                    }

                    if (StringUtils.isEmpty(filename)) {
                        filename = BelmenoApplication.getAppResources().getString(R.string.netposti_default_message_filename);
                    }
                    // The MarkAsReadTask goes along as the callback, and that is where the message
                    // is marked read.
                    FontHelper.openPdf(pdfUrl, NetpostiActivity.this, filename, new MarkAsReadTask(NetpostiActivity.this, message));
                } else {
                    FontHelper.showToast(R.string.message_does_not_contain_pdf, Duration.DEFAULT);
                }

            }
        });
        // The list and the empty text both start hidden; refreshViews shows exactly one of them
        // once a task finishes.
        messageList.setVisibility(View.GONE);
        
        emptyText = new PostiTextView(this);
        this.toolbar.content.addView(emptyText, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
        emptyText.setVisibility(View.GONE);
        b.b(emptyText, verticalMargin +
                BelmenoApplication.getAppResources().getDimensionPixelSize(R.dimen.field_spacing));
        b.a(emptyText, Gravity.CENTER_HORIZONTAL);
        emptyText.setText(BelmenoApplication.getAppResources().getString(R.string.no_messages));
        emptyText.setTextColor(BelmenoApplication.getAppResources().getColor(R.color.Orange));
        emptyText.setTextStyle(TextStyle.smallTitle);
        
        // Started last, after messageList and emptyText exist, because the task's success handler
        // uses both.
        new FolderLoadTask(this, this, "start Netposti", BackgroundTask.DisplayMode.DIALOG, BackgroundTask.Flag.NORMAL).start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        b.d().sendView("netpostiView");    	
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        FontHelper.onActivityResume();
    }
    
    final void refreshViews() {
    	// A null or empty list shows the empty text, any other list shows the list.
    	// invalidateViews redraws the rows so read flags and removals become visible.
    	boolean hasMessages = messages != null && !messages.isEmpty();
    	ViewUtils.setVisible(messageList, hasMessages);
    	ViewUtils.setVisible(emptyText, !hasMessages);
    	messageList.invalidateViews();
		updateTitle();
    }

    @Override
    public void onBackPressed() {
		// Before the first load (null folder) or in the default folder, back leaves the activity
		// as usual.
		if (currentFolder != null && !currentFolder.defaultFolder) {
            b.a("netposti", "2_back_pressed", "return_to_inbox");
			openFolder(findDefaultFolder());
		} else {
			super.onBackPressed();
		}
    }
    
    /**
     * Returns the first folder whose defaultFolder flag is set, or null if no folder has it.
     */
    final NetpostiFolder findDefaultFolder() {
		for(NetpostiFolder f : folderList.getFolders()) {
			if (f.defaultFolder) {
				return f;
			}
		}
		return null;
    }

	private void openFolder(NetpostiFolder folder) {
		new FolderOpenTask(this, this, "change Netposti folder", BackgroundTask.DisplayMode.DIALOG, BackgroundTask.Flag.SILENT, folder).start();
	}

	/**
	 * The title stays empty until a folder is set. Names longer than 20 characters are cut to 20
	 * plus "...", and the count is appended. For example, a 25-character name with 3 messages
	 * shows its first 20 characters followed by "... (3)".
	 */
	final void updateTitle() {
		String title = "";
		if (currentFolder != null) {
			title = currentFolder.name;
			if (title.length() > 20)
				title = title.substring(0, 20) + "...";
			if (messages != null)
				title += " (" + messages.size() + ")";
		}
		this.toolbar.setTitle(title);
	}
}

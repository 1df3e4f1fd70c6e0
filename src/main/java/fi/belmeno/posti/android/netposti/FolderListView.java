/*
 * Lists folders as tappable text rows inside a picker dialog. A tap on a row goes to the
 * SelectionHandler, which dismisses the dialog and then starts a FolderOpenTask for that folder in
 * the NetpostiActivity, with a progress dialog and the SILENT flag.
 */
package fi.belmeno.posti.android.netposti;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import fi.belmeno.posti.android.common.widget.PostiTextView;
import fi.belmeno.posti.android.common.widget.TextStyle;
import fi.belmeno.posti.android.soap.model.netposti.NetpostiFolder;
import fi.belmeno.posti.android.task.BackgroundTask;
import fi.belmeno.posti.android.util.ViewUtils;

import java.util.List;

/** The folder picker: one row per folder, the open one in bold; a tap hands the folder to the handler. */
final class FolderListView extends LinearLayout {

    /** Opens the picked folder in the activity and closes the picker dialog. */
    static final class SelectionHandler {
        private final NetpostiActivity activity;
        private final AlertDialog dialog;

        SelectionHandler(NetpostiActivity activity, AlertDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        void onFolderSelected(NetpostiFolder folder) {
            // The picker is dismissed before the task starts, so only the task's progress dialog
            // is left on screen.
            dialog.dismiss();
            new FolderOpenTask(activity, activity, "change Netposti folder", BackgroundTask.DisplayMode.DIALOG,
                    BackgroundTask.Flag.SILENT, folder).start();
        }
    }

    FolderListView(Context context, List<NetpostiFolder> folders, NetpostiFolder current, final SelectionHandler handler) {
        super(context);
        setOrientation(VERTICAL);
        for (final NetpostiFolder folder : folders) {
            PostiTextView row = new PostiTextView(context);
            // The open folder is matched with equals(), so its row is bold only when
            // NetpostiFolder's equals matches; a null current makes every row regular.
            row.setTextStyle(folder.equals(current) ? TextStyle.bold : TextStyle.regular);
            row.setText(folder.name);
            // 15 dp of padding, converted to pixels, gives each row a larger tap area.
            ViewUtils.setPadding(row, ViewUtils.dpToPx(15.0));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.onFolderSelected(folder);
                }
            });
            addView(row, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
    }
}

/*
 * Builds one row of the message list: a text column that takes the spare width and a 32 dp trash
 * button at the end. A tap on the trash button starts a MoveToTrashTask with a progress dialog for
 * this row's message. getMessage returns the message the row was built for.
 */
package fi.belmeno.posti.android.netposti;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.common.widget.PostiTextView;
import fi.belmeno.posti.android.common.widget.TextStyle;
import fi.belmeno.posti.android.soap.model.netposti.NetpostiMessage;
import fi.belmeno.posti.android.task.BackgroundTask;
import fi.belmeno.posti.android.util.ViewUtils;

import java.text.DateFormat;

/**
 * A row of the message list: sender and date above the subject (bold while unread), and a button
 * that moves the message to the trash.
 */
final class MessageRowView extends LinearLayout {
    private final NetpostiMessage message;

    MessageRowView(final NetpostiActivity activity, final NetpostiMessage message) {
        super(activity);
        this.message = message;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        ViewUtils.setPadding(this, ViewUtils.dpToPx(10.0));

        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(VERTICAL);
        // Width 0 with weight 1 lets the text column fill whatever width the trash button leaves
        // free.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        PostiTextView sender = new PostiTextView(activity);
        sender.setTextStyle(TextStyle.regular);
        // With no received date the sender shows alone; otherwise the locale's short date format
        // follows the sender after two spaces.
        String date = message.getReceivedDate() != null
                ? DateFormat.getDateInstance(DateFormat.SHORT).format(message.getReceivedDate()) : "";
        sender.setText(message.senderName + (date.isEmpty() ? "" : "  " + date));
        texts.addView(sender);
        PostiTextView subject = new PostiTextView(activity);
        subject.setTextStyle(message.read ? TextStyle.regular : TextStyle.bold);
        subject.setText(message.subject);
        texts.addView(subject);

        ImageView trash = new ImageView(activity);
        trash.setImageResource(R.drawable.trash_gray);
        trash.setContentDescription(activity.getString(R.string.move_to_trashcan));
        trash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The task gets this row's message; the row itself does not remove or change
                // itself here.
                new MoveToTrashTask(activity, activity, "move Netposti message to trash", BackgroundTask.DisplayMode.DIALOG, message).start();
            }
        });
        // The trash button is a 32 dp square, converted to pixels for the screen.
        addView(trash, ViewUtils.dpToPx(32.0), ViewUtils.dpToPx(32.0));
        // the row itself takes the list's item clicks
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    NetpostiMessage getMessage() {
        return message;
    }
}

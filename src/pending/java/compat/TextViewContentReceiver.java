/*
 * Inserts received clipboard content into an editable TextView. onReceive hands back payloads
 * whose source code is 2 untouched. For any other payload it writes each clip item that can be
 * turned into text into the view's text. The first such item replaces the current selection, and
 * later ones are appended, each after a newline, at the selection end. Once the loop has run it
 * returns null rather than a leftover payload.
 */
package compat;

import app.ui.view.ContentDetails;
import app.ui.view.ContentReceiveListener;
import app.ui.view.ReceivedContent;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public final class TextViewContentReceiver implements ContentReceiveListener {
    @Override
    public final ReceivedContent onReceive(View view, ReceivedContent payload) {
        if (Log.isLoggable("ReceiveContent", 3)) {
            Log.d("ReceiveContent", "onReceive: " + payload);
        }
        if (payload.content.getSource() == 2) {
            return payload;
        }
        ContentDetails details = payload.content;
        ClipData clipData = details.getClip();
        int n = details.getFlags();
        // The view must be a TextView whose text is Editable; otherwise these casts throw
        // ClassCastException.
        TextView textView = (TextView) view;
        Editable editable = (Editable) textView.getText();
        Context context = textView.getContext();
        // Records whether the first item has been written; it decides between replacing the
        // selection and appending.
        boolean bl = false;
        for (int i = 0; i < clipData.getItemCount(); ++i) {
            CharSequence text;
            ClipData.Item item = clipData.getItemAt(i);
            // flag bit 1 requests plain text without styling spans
            if ((n & 1) != 0) {
                text = item.coerceToText(context);
                if (text instanceof Spanned) {
                    text = text.toString();
                }
            } else {
                text = item.coerceToStyledText(context);
            }
            // Items that coerce to null are skipped and do not use up the first-item replacement.
            if (text == null) continue;
            if (!bl) {
                int n2 = Selection.getSelectionStart(editable);
                int n3 = Selection.getSelectionEnd(editable);
                // Orders the selection ends and clamps them at 0, so start 7 and end 3 become the
                // range 3..7. With no selection both getters return -1, which gives the empty
                // range 0..0.
                int n4 = Math.max(0, Math.min(n2, n3));
                int n5 = Math.max(0, Math.max(n2, n3));
                // Moving the cursor to the range end before replacing keeps it after the inserted
                // text, so later items land after this one.
                Selection.setSelection(editable, n5);
                editable.replace(n4, n5, text);
                bl = true;
                continue;
            }
            // Each later item goes after a newline at the current selection end, which each insert
            // moves forward.
            editable.insert(Selection.getSelectionEnd(editable), "\n");
            editable.insert(Selection.getSelectionEnd(editable), text);
        }
        return null;
    }
}

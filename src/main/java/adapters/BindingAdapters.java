package adapters;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * The data binding adapter for a bound android:text (the library's TextViewBindingAdapter.setText): the
 * generated bindings set a text view's text through it, and text equal to what the view shows is not set again,
 * so the view keeps its selection and cursor.
 */
public class BindingAdapters {
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        // Null matches an empty view. TextUtils.equals compares characters, so an equal String or
        // Spanned copy does not reset the view.
        if (text == null ? oldText.length() == 0 : TextUtils.equals(text, oldText)) {
            return;
        }
        view.setText(text);
    }
}

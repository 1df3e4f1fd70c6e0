package fi.belmeno.posti.android.util;

import android.content.Context;
import android.text.Layout;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Spinner;
import android.widget.TextView;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;

/** View helpers. */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static int dpToPx(double dp) {
        return (int) Math.round(dp * BelmenoApplication.getAppResources().getDisplayMetrics().density);
    }

    public static double pxToDp(int px) {
        return px / BelmenoApplication.getAppResources().getDisplayMetrics().density;
    }

    /** Same padding on every side. */
    public static void setPadding(View view, int padding) {
        view.setPadding(padding, padding, padding, padding);
    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** The keyboard's action key (done/go) in the field clicks the button. */
    public static void clickOnImeAction(TextView field, final View button) {
        field.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId != EditorInfo.IME_NULL || (event != null && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    button.performClick();
                    return true;
                }
                return false;
            }
        });
    }

    /** A drop-down spinner on the Posti spinner background. */
    public static Spinner createSpinner(Context context) {
        Spinner spinner = new Spinner(context, Spinner.MODE_DROPDOWN);
        spinner.setBackgroundResource(R.drawable.spinner_background);
        return spinner;
    }

    /** True when the text view's text takes at most the given number of lines. */
    public static boolean fitsInLines(TextView view, int lines) {
        Layout layout = view.getLayout();
        return layout == null || layout.getLineCount() <= lines;
    }

    // --- added for netposti and the map ---

    /** An icon button at the end of the header row. */
    public static android.widget.ImageView addHeaderButton(android.view.ViewGroup headerBar, int iconId, View.OnClickListener listener) {
        android.widget.ImageView button = new android.widget.ImageView(headerBar.getContext());
        button.setImageResource(iconId);
        setPadding(button, dpToPx(10.0));
        button.setOnClickListener(listener);
        headerBar.addView(button, dpToPx(44.0), dpToPx(44.0));
        return button;
    }

    /** The same left and right margin (the view sits in a LinearLayout). */
    public static void setSideMargins(View view, int margin) {
        android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) view.getLayoutParams();
        params.leftMargin = margin;
        params.rightMargin = margin;
        view.setLayoutParams(params);
    }
}

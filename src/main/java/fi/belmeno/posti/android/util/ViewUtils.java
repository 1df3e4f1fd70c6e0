package fi.belmeno.posti.android.util;

import android.content.Context;
import android.content.res.Configuration;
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
        // Rounds to the nearest px: 1.5 dp at density 1.5 is 2.25, giving 2 px.
        return (int) Math.round(dp * BelmenoApplication.getAppResources().getDisplayMetrics().density);
    }

    public static double pxToDp(int px) {
        // Float division: 3 px at density 2 gives 1.5 dp.
        return px / BelmenoApplication.getAppResources().getDisplayMetrics().density;
    }

    /** Same padding on every side. */
    public static void setPadding(View view, int padding) {
        view.setPadding(padding, padding, padding, padding);
    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // Item tracking.

    /** Animates the group's next layout change (tabs shown or hidden). */
    public static void beginTransition(android.view.ViewGroup group) {
        android.transition.TransitionManager.beginDelayedTransition(group);
    }

    /** Gives both views, side by side, the height of the taller one once they are laid out. */
    public static void alignViews(final View first, final View second) {
        // Posted so it runs after the pending layout; before that, getHeight returns 0 for both
        // views.
        first.post(new Runnable() {
            @Override
            public void run() {
                int height = Math.max(first.getHeight(), second.getHeight());
                // The params are changed in place, so requestLayout is what applies the new
                // height.
                first.getLayoutParams().height = height;
                second.getLayoutParams().height = height;
                first.requestLayout();
                second.requestLayout();
            }
        });
    }

    /** Brings the page's content into view: the keyboard goes away. */
    public static void showContent(fi.belmeno.posti.android.common.PageLayout page) {
        hideKeyboard(page);
    }

    /** Calls the callback for the view and each view under it. */
    public static void visitChildren(View view, fi.belmeno.posti.android.util.function.Callback callback) {
        callback.accept(view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                visitChildren(((android.view.ViewGroup) view).getChildAt(i), callback);
            }
        }
    }

    /** The view's position within the ancestor, into point; false when the ancestor does not hold it. */
    public static boolean findPositionIn(View view, View ancestor, android.graphics.Point point) {
        point.set(0, 0);
        // Stops on reaching the ancestor; each step moves one parent up.
        for (View v = view; v != ancestor; v = (View) v.getParent()) {
            // The root's parent is not a View, and a detached view's parent is null, so reaching
            // either means the ancestor is not above the view.
            if (!(v.getParent() instanceof View)) {
                return false;
            }
            // Left and top are relative to the parent, so their sum is the offset within the
            // ancestor.
            point.offset(v.getLeft(), v.getTop());
        }
        return true;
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
                // A real action key (done, go) clicks at once. IME_NULL comes from Enter, which
                // sends a down and an up event, so only the down event clicks, and the button is
                // clicked once.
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
        // A text view not yet laid out has no layout and counts as fitting.
        return layout == null || layout.getLineCount() <= lines;
    }

    /** True on screens at least 600 dp wide. */
    public static boolean isWideLayout() {
        return BelmenoApplication.getAppResources().getConfiguration().screenWidthDp >= 600;
    }

    public static boolean isLandscape() {
        return BelmenoApplication.getAppResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The screen height in px. */
    public static int getScreenHeight() {
        return BelmenoApplication.getAppResources().getDisplayMetrics().heightPixels;
    }

    /** A height in px, at least 100 dp, so small screens still get a usable view. */
    public static int scaleHeight(int px) {
        // E.g. 50 px at density 3 becomes 300 px, which is 100 dp.
        return Math.max(px, dpToPx(100.0));
    }

    // --- added for netposti and the map ---

    /** An icon button at the end of the header row. */
    public static android.widget.ImageView addHeaderButton(android.view.ViewGroup headerBar, int iconId, View.OnClickListener listener) {
        android.widget.ImageView button = new android.widget.ImageView(headerBar.getContext());
        button.setImageResource(iconId);
        setPadding(button, dpToPx(10.0));
        button.setOnClickListener(listener);
        // A 44 dp square; the 10 dp padding on each side leaves 24 dp for the icon.
        headerBar.addView(button, dpToPx(44.0), dpToPx(44.0));
        return button;
    }

    /** The same left and right margin (the view sits in a LinearLayout). */
    public static void setSideMargins(View view, int margin) {
        // The parent must be a LinearLayout; other params fail this cast.
        android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) view.getLayoutParams();
        params.leftMargin = margin;
        params.rightMargin = margin;
        view.setLayoutParams(params);
    }

    // Postcards and the address book.
    /** Adds an empty row of the row spacing's height to the layout and returns it. */
    public static View rowSpacing(android.view.ViewGroup layout) {
        View spacer = new View(layout.getContext());
        layout.addView(spacer, android.view.ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(10.0));
        return spacer;
    }

    /** True on a large screen. */
    public static boolean isTablet() {
        return (BelmenoApplication.getAppResources().getConfiguration().screenLayout
                & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK) >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** True when the touch ends (or, when onlyOnRelease is false, lies) inside the view. */
    public static boolean isTouchInside(View view, android.view.MotionEvent event, boolean onlyOnRelease) {
        // With onlyOnRelease, a press or move is never inside.
        if (onlyOnRelease && event.getAction() != android.view.MotionEvent.ACTION_UP) {
            return false;
        }
        // The event's coordinates are read as local to the view, with the edges included.
        return event.getX() >= 0 && event.getY() >= 0 && event.getX() <= view.getWidth() && event.getY() <= view.getHeight();
    }

    /** A hidden red text for a form's error. */
    public static fi.belmeno.posti.android.common.widget.PostiTextView createErrorTextView(Context context) {
        fi.belmeno.posti.android.common.widget.PostiTextView view = new fi.belmeno.posti.android.common.widget.PostiTextView(context);
        view.setTextColor(BelmenoApplication.getAppResources().getColor(R.color.PostiRed));
        view.setVisibility(View.GONE);
        return view;
    }

    /** Ends a page's content with space at its bottom. */
    public static void setupPage(fi.belmeno.posti.android.common.PageLayout page) {
        page.content.setPadding(0, 0, 0, dpToPx(15.0));
    }

    /** Closes the dialog when it is showing. */
    public static void dismiss(android.app.Dialog dialog) {
        // Null or a dialog that is not showing is a no-op, so any teardown path can call it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Makes the layouts' TextViews and Buttons the Posti ones (Posti fonts and text styles). */
    public static android.view.LayoutInflater.Factory getLayoutFactory() {
        return new android.view.LayoutInflater.Factory() {
            @Override
            public View onCreateView(String name, Context context, android.util.AttributeSet attrs) {
                // Only the bare tag names match; other tags return null and the inflater creates
                // them itself.
                if ("TextView".equals(name)) {
                    return new fi.belmeno.posti.android.common.widget.PostiTextView(context, attrs);
                }
                if ("Button".equals(name)) {
                    return new fi.belmeno.posti.android.common.widget.PostiButton(context, attrs);
                }
                return null;
            }
        };
    }
}

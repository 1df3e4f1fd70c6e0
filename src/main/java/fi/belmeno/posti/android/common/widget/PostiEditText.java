/*
 * Text field whose background, border and font are redrawn on every focus change and whenever the
 * error flag is set. The static applyStyle is shared with PostiAutoCompleteTextView, so both
 * fields look the same. getValue and getTrimmedText return the text with whitespace trimmed from
 * both ends.
 */
package fi.belmeno.posti.android.common.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.util.ViewUtils;

/** Text field with Posti formatting. */
public class PostiEditText extends EditText
{
	/** Constructor. */
	public PostiEditText(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init();
	}

	/** Constructor. */
	public PostiEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	/** Constructor. */
	public PostiEditText(Context context)
	{
		super(context);
		init();
	}

	/** Shorthand for getText().toString().trim(). */
	public final String getTrimmedText()
	{
		// For example, "  00100 " becomes "00100", and text of spaces only becomes an empty
		// string.
		return getText().toString().trim();
	}

	/** Sets the error flag. */
	public final void setError(boolean flag)
	{
		error = flag;
		refreshStyle();
	}

	/** Limits the maximum length. */
	public final void setMaxLength(int length)
	{
		// Replaces the whole filter array, so any filters set earlier, such as from XML, are
		// dropped.
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(length) });
	}

	/** Initialize. */
	private void init()
	{
		final PostiEditText editText = this;
		// Restyles on both gaining and losing focus, since the fill colour depends on focus.
		setOnFocusChangeListener(new OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
					editText.refreshStyle();
			}
		});
		this.refreshStyle();
	}

	/** Refreshes the text field style. */
	private void refreshStyle()
	{
		applyStyle(this, error);
	}

	/** Lowest level method for applying the standard edit text style. */
	public static void applyStyle(EditText editText, boolean error)
	{
		GradientDrawable d = new GradientDrawable();
		int color = 0;
		// The fill is chosen in priority order: focus, then error, then white. For example, a
		// focused field with error set gets the focus fill but an ErrorDark border.
		if (editText.hasFocus())
			color = R.color.TextFieldFocusBackground;
		else if (error)
			color = R.color.ErrorLight;
		else
			color = R.color.White;
		d.setColor(BelmenoApplication.getAppResources().getColor(color));
		d.setCornerRadius(ViewUtils.dpToPx(4.0));
		// The border is 2dp wide with 4dp corners; its colour depends only on the error flag
		// (ErrorDark when set, Orange otherwise).
		d.setStroke(ViewUtils.dpToPx(2.0), BelmenoApplication.getAppResources().getColor(error ? R.color.ErrorDark : R.color.Orange));
		editText.setBackground(d);
		// The font and size come from TextStyle.largeText and are reapplied on every style
		// refresh.
		final TextStyle style = TextStyle.largeText;
		editText.setTypeface(BelmenoApplication.getInstance().getTypeface(style.getFont()));
		editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.getSize());
		editText.setPaintFlags(editText.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
	}

	private boolean error;

	// Postcards and the address book.
	/** The trimmed text, what forms read. */
	public final String getValue()
	{
		return getTrimmedText();
	}
}

package fi.belmeno.posti.android.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.Styleables;
import fi.belmeno.posti.android.util.ViewUtils;

/** Simple text view for showing central Posti fonts. */
public class PostiTextView extends TextView
{
	/** Constructor. */
	public PostiTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	/** Constructor. */
	public PostiTextView(Context context, AttributeSet attrs) { super(context, attrs); readAttributes(context, attrs); }

	/** Constructor. */
	public PostiTextView(Context context)
	{
		super(context);
		readAttributes(context, null);
	}

	/** Sets the text and resets text auto-shrink. */
	public final void setTextAndReset(String text)
	{
		setText(text);
		if (defaultSize != null)
		{
			setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSize);
			defaultSize = currentSize = null;
		}
	}

	private void readAttributes(Context context, AttributeSet attrs)
	{
		TextStyle st = TextStyle.regular;
		boolean customTextColor = false;

		if (attrs != null)
		{
			TypedArray array = context.obtainStyledAttributes(attrs, Styleables.PostiTextView);
			String style = array.getString(0);
			// The style attribute must match a TextStyle constant name exactly or valueOf throws.
			if (style != null)
				st = TextStyle.valueOf(style);
			autoShrinkLevel = array.getInteger(1, 0);
			// The default dark gray is applied only when the XML sets no textColor.
			customTextColor = (attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textColor") != null);
		}
		setTextStyle(st);
		if (!customTextColor)
			setTextColor(BelmenoApplication.getAppResources().getColor(R.color.PostiDarkGray));
		final PostiTextView textView = this;
		getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
		{
			@Override
			public boolean onPreDraw()
			{
				// Handle auto shrink.
				if (autoShrinkLevel > 0 && !ViewUtils.fitsInLines(textView, autoShrinkLevel))
				{
					if (currentSize == null)
					{
						// The first shrink remembers the original size so setTextAndReset can
						// restore it.
						defaultSize = getTextSize();
						currentSize = defaultSize;
					}

					currentSize--;
					if (currentSize >= 1)
					{
						setTextSize(TypedValue.COMPLEX_UNIT_PX, currentSize);
						return false;
					}
				}
				return true;
			}
		});
	}

	/** Makes the text view shrink its text size as much as necessary to fit within two text lines. */
	public final void enableAutoShrink()
	{
		autoShrinkLevel = 2;
	}

	/** Sets the text style. */
	public final void setTextStyle(TextStyle style)
	{
		setTypeface(BelmenoApplication.getInstance().getTypeface(style.getFont()));
		setTextSize(TypedValue.COMPLEX_UNIT_SP, style.getSize());
	}

	@Override
	public void setTypeface(Typeface typeface)
	{
		super.setTypeface(typeface);
		// Overridden so every typeface change, including from setTextStyle, keeps subpixel
		// rendering.
		setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
	}

	/** Lines allowed before shrinking. */
	private int autoShrinkLevel;
	/** The default text size, remembered for the duration of the autoshrink. */
	private Float defaultSize;
	/** The current text size, remembered for the duration of the autoshrink. */
	private Float currentSize;
}

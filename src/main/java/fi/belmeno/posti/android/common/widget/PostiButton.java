/*
 * Button that adds the app's bold font and subpixel text rendering to every instance. The default
 * 18sp text size and the button background are applied only where the XML leaves them unset, or
 * always when the button is built in code. One private method handles all three constructors.
 */
package fi.belmeno.posti.android.common.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

import fi.belmeno.posti.android.FontType;
import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;

/** Button with Posti styling. */
public class PostiButton extends Button
{
	/** Constructor. */
	public PostiButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		applyStyle(attrs);
	}

	/** Constructor. */
	public PostiButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textSize");
		applyStyle(attrs);
	}

	/** Constructor. */
	public PostiButton(Context context)
	{
		super(context);
		applyStyle(null);
	}

	/** Applies the basic button style. */
	private void applyStyle(AttributeSet attrs)
	{
		if (attrs != null)
		{
			// An XML textSize on the android namespace keeps its own value; only a missing or
			// empty value falls back to 18sp.
			if (TextUtils.isEmpty(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textSize")))
				setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			// Likewise, an XML background overrides the default button drawable.
			if (TextUtils.isEmpty(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background")))
				setBackgroundResource(R.drawable.button);
		}
		else
		{
			// A button built in code has no attributes, so it gets both defaults.
			setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			setBackgroundResource(R.drawable.button);
		}
		// The font is set in every case, regardless of attributes.
		setTypeface(BelmenoApplication.getInstance().getTypeface(FontType.BOLD));
		setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
	}
}

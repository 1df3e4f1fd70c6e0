/*
 * Check box whose three constructors all swap in the app's checkbox drawable for the platform one.
 * The drawable is set after the superclass constructor, so it overrides any button drawable from
 * XML or style.
 */
package fi.belmeno.posti.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import fi.belmeno.posti.android.R;

/** Check box with Posti styling. */
public class PostiCheckBox extends CheckBox
{
	/** Constructor. */
	public PostiCheckBox(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setButtonDrawable(R.drawable.checkbox);
	}

	/** Constructor. */
	public PostiCheckBox(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setButtonDrawable(R.drawable.checkbox);
	}

	/** Constructor. */
	public PostiCheckBox(Context context)
	{
		super(context);
		setButtonDrawable(R.drawable.checkbox);
	}
}

/*
 * Auto-complete field that reuses PostiEditText's background, border and font. The style is
 * redrawn on every focus change and whenever the error flag is set, so it always reflects the
 * current focus and error state.
 */
package fi.belmeno.posti.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AutoCompleteTextView;

/** Auto-complete text field with Posti formatting. */
public class PostiAutoCompleteTextView extends AutoCompleteTextView
{
	/** Constructor. */
	public PostiAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init();
	}

	/** Constructor. */
	public PostiAutoCompleteTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	/** Initialize. */
	private void init()
	{
		final PostiAutoCompleteTextView autoComplete = this;
		// This is a view's only focus listener, so a listener set later by other code replaces it
		// and focus changes then stop restyling the field.
		setOnFocusChangeListener(new OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
					autoComplete.refreshStyle();
			}
		});
		// Applies the style once at construction, before any focus change; error is still false
		// here.
		this.refreshStyle();
	}

	/** Sets the error flag. */
	public final void setError(boolean flag)
	{
		error = flag;
		refreshStyle();
	}

	/** Refreshes the text field style. */
	private void refreshStyle()
	{
		// Focus takes priority over error for the fill colour, but the border shows the error
		// state either way.
		PostiEditText.applyStyle(this, error);
	}

	private boolean error;
}

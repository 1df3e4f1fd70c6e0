/*
 * Base for spinners that wrap a platform Spinner in a FrameLayout, filling it edge to edge.
 * Subclasses supply items through setItems and decide each row's text in itemText. Rows are styled
 * here: white text when collapsed, orange in the drop-down list.
 */
package fi.belmeno.posti.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.util.ViewUtils;

import java.util.List;

/** Abstract base class for postal code spinner and country spinner. */
public abstract class PostiSpinner<T> extends FrameLayout
{
	/** Constructor. */
	protected PostiSpinner(Context context)
	{
		super(context);
		spinner = ViewUtils.createSpinner(context);
		// The -1 values are MATCH_PARENT for width and height.
		addView(spinner, -1, -1);
	}

	/** Constructor. */
	public PostiSpinner(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		spinner = ViewUtils.createSpinner(context);
		addView(spinner, -1, -1);
	}

	/** Constructor. */
	public PostiSpinner(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		spinner = ViewUtils.createSpinner(context);
		addView(spinner, -1, -1);
	}

	/** Returns the shown contents of a spinner item. */
	public abstract String itemText(T item, boolean expanded);

	/** Sets the spinner item contents. */
	public final void setItems(List<T> items)
	{
		// Resource 0 is never inflated, because both view getters below are overridden to build
		// their own rows.
		spinner.setAdapter(new ArrayAdapter<T>(getContext(), 0, items)
		{
			@Override
			public final View getView(int position, View convertView, ViewGroup parent)
			{
				// convertView is ignored, so a fresh PostiTextView is built on every call.
				return createView(position, false);
			}

			@Override
			public final View getDropDownView(int position, View convertView, ViewGroup parent)
			{
				return createView(position, true);
			}

			/** Creates the view for the given position. */
			private View createView(int position, boolean expanded)
			{
				T item = getItem(position);
				// The collapsed row pads by 12dp on all sides; the drop-down row uses the
				// field_spacing dimension.
				int pad = expanded ? BelmenoApplication.getAppResources().getDimensionPixelSize(R.dimen.field_spacing) : ViewUtils.dpToPx(12.0);
				PostiTextView view = new PostiTextView(getContext());
				view.setGravity(Gravity.CENTER_VERTICAL);
				// The right padding adds 30dp to the normal padding; for example, a collapsed row
				// gets 12dp on three sides and 42dp on the right.
				view.setPadding(pad, pad, ViewUtils.dpToPx(30.0) + pad, pad);
				view.setTextColor(BelmenoApplication.getAppResources().getColor(expanded ? R.color.Orange : R.color.White));
				// The text comes from the subclass, and the expanded flag lets it show different
				// text in the drop-down list than in the collapsed view.
				view.setText(itemText(item, expanded));
				return view;
			}
		});
	}

	/** Returns the spinner. */
	public final Spinner getSpinner() { return spinner; }

	/** Returns the selected item. */
	public final T getSelectedItem() { return (T) spinner.getSelectedItem(); }

	/**
	 * Subclasses reach the spinner directly, for example to set a selection listener.
	 */
	protected Spinner spinner;
}

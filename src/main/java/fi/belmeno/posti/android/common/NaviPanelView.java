/*
 * Fills this vertical container with the navi_panel layout, and nothing else.
 */
package fi.belmeno.posti.android.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import fi.belmeno.posti.android.R;

/** A navi panel view. */
public class NaviPanelView extends LinearLayout
{
	/** Constructor. */
	public NaviPanelView(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
		// The layout's views become children of this view.
		inflate(getContext(), R.layout.navi_panel, this);
	}
}

/*
 * Builds a navi panel button from the navi_panel_button layout and sets its label, icon and arrow
 * from XML attributes. Everything is set in the constructor, and nothing updates it afterwards.
 */
package fi.belmeno.posti.android.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.Styleables;
import fi.belmeno.posti.android.util.ViewUtils;

/** A navi panel button view. */
public class NaviPanelButton extends RelativeLayout
{
	/** Constructor. */
	public NaviPanelButton(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);

		inflate(context, R.layout.navi_panel_button, this);
		container = (View) findViewById(R.id.naviPanelButton);
		// The inflated root takes the id that the XML gave this view, so the inner view and this
		// view share one id.
		container.setId(getId());
		label = (TextView) findViewById(R.id.naviPanelButtonText);
		icon = (ImageView) findViewById(R.id.naviPanelButtonIcon);
		arrow = (ImageView) findViewById(R.id.naviPanelButtonArrow);

		// Without XML attributes, the inflated layout's defaults stay as they are.
		if (attrs != null)
		{
			// Index 0 is the icon resource, index 1 the label and index 2 the arrow flag, in the
			// order of the Styleables.NaviPanelButton array.
			TypedArray array = getContext().obtainStyledAttributes(attrs, Styleables.NaviPanelButton, 0, 0);
			label.setText(array.getString(1));
			int iconId = array.getResourceId(0, 0);
			icon.setImageResource(iconId);
			// A missing icon attribute yields resource id 0, which hides the icon instead of
			// leaving an empty slot.
			ViewUtils.setVisible(icon, iconId != 0);
			// The arrow is shown unless the XML sets the flag to false.
			ViewUtils.setVisible(arrow, array.getBoolean(2, true));
		}
	}

	/** Subview refs. */
	private View container;
	private TextView label;
	private ImageView icon;
	private ImageView arrow;
}

package fi.belmeno.posti.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import fi.belmeno.posti.android.util.ViewUtils;
import fi.belmeno.posti.android.util.function.Callback;

/** Regular scroll view with added support for a sticky child view that is drawn at the bottom
 * edge while its actual position is below the visible area. */
public class PostiScrollView extends ScrollView
{
	/** Constructor. */
	public PostiScrollView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	/** Constructor. */
	public PostiScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	/** Constructor. */
	public PostiScrollView(Context context)
	{
		super(context);
		init();
	}

	private void init()
	{
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				// Clear the sticky view while looking for the new sticky child
				stickyView = null;

				ViewUtils.visitChildren(PostiScrollView.this, new Callback()
				{
					@Override
					public void accept(Object child)
					{
						View view = (View) child;
						if (view instanceof ViewProvider)
							stickyView = ((ViewProvider) view).provideView();
					}
				});
			}
		});
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		super.dispatchDraw(canvas);
		
		if (stickyView != null)
		{
			Point point = new Point();
			if (ViewUtils.findPositionIn(stickyView, this, point))
			{
				// point.y is the location of the view on the scroll view
				int bottom = getScrollY() + getHeight() - stickyView.getMeasuredHeight();
				// Drawn pinned only while its real position is below the visible area; once
				// scrolled into view it draws normally.
				if (point.y > bottom)
				{
					// Save and restore so the translate does not affect later drawing.
					final int count = canvas.save();
					canvas.translate(0, bottom);
					stickyView.draw(canvas);
					canvas.restoreToCount(count);
				}
			}
			else
				stickyView = null;
		}
	}

	/** Implemented by sticky views to provide the actual draw view. */
	public static interface ViewProvider
	{
		View provideView();
	}

	View stickyView;
}

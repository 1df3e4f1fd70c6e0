package fi.belmeno.posti.android.common.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.event.ChangeListener;
import fi.belmeno.posti.android.event.types.ProgressEvent;
import fi.belmeno.posti.android.event.types.VisibilityEvent;
import fi.belmeno.posti.android.util.function.ValueSource;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/** Large progress bar view for showing network operation progress. */
public class PostiProgressBar extends FrameLayout implements ChangeListener
{
	/** Constructor. */
	public PostiProgressBar(Context context)
	{
		super(context);
		setup();
	}

	/** Constructor. */
	public PostiProgressBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setup();
	}

	/** Constructor. */
	public PostiProgressBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setup();
	}

	/** Common initialization. */
	private void setup()
	{
		applyVisibility(false); // Initial state is hidden.
		spinner = new ProgressBar(getContext());
		// Tints the indeterminate spinner orange by multiplying its colors.
		spinner.getIndeterminateDrawable().setColorFilter(0xFFFF8000, PorterDuff.Mode.MULTIPLY);
		int px = BelmenoApplication.getAppResources().getDimensionPixelSize(R.dimen.progress_bar_spinner_size);
		addView(spinner, px, px);
		android.support.v4.app.b.a(spinner, Gravity.CENTER);
	}

	/** Scales the spinner. */
	public final void setSpinnerSize(int sizePx)
	{
		spinner.getLayoutParams().width = sizePx;
		spinner.getLayoutParams().height = sizePx;
	}

	@Override
	public final void onEvent(android.support.v4.content.d.a_2 ev)
	{
		// Handle progress (un)registration events.
		if (ev instanceof ProgressEvent)
			updateVisibility();
	}

	/** A delayed visibility check. Shows the progress bar only if this is still the pending check
	 * and the progress bar should still be visible when it runs. */
	final class DelayedVisibilityCheck implements Runnable
	{
		DelayedVisibilityCheck() { owner = PostiProgressBar.this; }
		@Override
		public void run()
		{
			try
			{
				// A newer check, or a hide that cleared pendingCheck, makes this stale run do
				// nothing.
				if (owner.pendingCheck == this)
					if (owner.shouldBeVisible())
						setShown(true); // Only show it if it still should be visible.
			}
			catch (Exception ex) { Log.e("PostiProgressBar", "Error in progress bar delayed visibility check", ex); }
		}
		private PostiProgressBar owner;
	}

	/** Determines whether the progress bar should be visible or not. */
	private boolean shouldBeVisible()
	{
		// Visible while any registered operation is pending or any extra condition holds.
		boolean st = (pendingCount.get() > 0);
		for (ValueSource<Boolean> src : visibilityConditions)
			st |= src.get();
		return st;
	}

	/** Sets the visible state of the progress bar. */
	private void setShown(boolean shown)
	{
		applyVisibility(shown);
		BelmenoApplication.postEvent(new VisibilityEvent());
	}

	private void applyVisibility(boolean shown)
	{
		// Hidden means GONE by default, freeing layout space; INVISIBLE keeps the space.
		this.setVisibility(shown ? VISIBLE : (useGone ? GONE : INVISIBLE));
	}

	/** Updates the visibility flag. */
	private void updateVisibility()
	{
		final boolean wasShown = (getVisibility() == VISIBLE);
		final boolean now = shouldBeVisible();
		// Acts only on a change, so repeated events while already shown or hidden post nothing.
		if (wasShown != now)
			if (now)
			{
				// Showing the progress bar is delayed by a few hundreds of milliseconds.
				pendingCheck = new DelayedVisibilityCheck();
				// A 300 ms delay keeps short operations from flashing the spinner; each new check
				// replaces the previous one.
				new Handler().postDelayed(pendingCheck, 300);
			}
			else
			{
				// Hiding, however, is done immediately.
				setShown(false);
				// Clearing pendingCheck cancels any delayed show still queued.
				pendingCheck = null;
			}
	}

	/** Adds a condition to determine for dynamic visibility. For example, the progress bar could
	 * check an internal variable to determine whether progress is ongoing or has just completed. */
	public final void addVisibilityCondition(ValueSource<Boolean> src)
	{
		visibilityConditions.add(src);
		updateVisibility();
	}

	/** Adjusts the visibility count by the given number and refreshes the visibility state. */
	public final void adjustCount(int by)
	{
		// Thread-safe count; callers pass +1 when an operation starts and -1 when it ends, and the
		// visibility update is handed off through a Runnable.
		int count = pendingCount.addAndGet(by);
		new StringBuilder("Progress bar visibility count (modified by ").append(by).append("): ").append(count);
		final PostiProgressBar pb = this;
		android.support.v4.app.b.a(new Runnable()
		{
			@Override
			public void run()
			{
				pb.updateVisibility();
			}
		});
	}

	/** Default is to use View.GONE when hidden; this switches to View.INVISIBLE instead. */
	public final void useInvisibleWhenHidden() { useGone = false; applyVisibility(getVisibility() == VISIBLE); }

	private boolean useGone = true;
	private ProgressBar spinner;

	/** The delayed visibility update in progress. */
	private DelayedVisibilityCheck pendingCheck;
	private AtomicInteger pendingCount = new AtomicInteger();
	/** Additional visibility conditions. */
	private ArrayList<ValueSource<Boolean>> visibilityConditions = new ArrayList<ValueSource<Boolean>>();
}

/*
 * Shows a bitmap through a crop rectangle kept in image pixels, and lets the user move that
 * rectangle by dragging with one finger or resize it by pinching with two. setupView must run
 * first. It sizes the view inside a margin, takes the bitmap and turns portrait ones to landscape,
 * picks or copies a crop, and registers a one-shot pre-draw pass that resizes the view from its
 * measured width. Every crop change goes through setCropArea, which stores the crop and calls
 * updateMatrix to map it onto viewWidth by viewHeight. Touch handling computes each move from a
 * snapshot of the crop taken when the gesture starts.
 */
package fi.belmeno.posti.android.postcard_sending;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.support.v4.app.b;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import fi.belmeno.posti.android.util.BitmapLoader;

public class TouchImageView extends ImageView implements View.OnTouchListener
{
	/**
	 * The view owns this bitmap once it is passed to setupView: a later, different bitmap causes
	 * it to be recycled, and after a turn the field holds whatever BitmapLoader.rotate returned.
	 */
	private Bitmap bitmap;
	/**
	 * Width-to-height ratio set in setupView; getDefaultCrop uses it, and the pre-draw pass uses
	 * it to derive viewHeight from the measured width.
	 */
	private float aspectRatio;
	/**
	 * Size in pixels of the area the crop is mapped onto; it starts as the frame size minus both
	 * margins and is replaced in the pre-draw pass.
	 */
	private int viewWidth, viewHeight;
	private float marginRatio;
	/**
	 * Taken as marginRatio of the frame width and applied on all four sides; e.g. a 1000x700 frame
	 * gives 40 px, leaving a 920x620 area.
	 */
	private int margin;
	private int rotation;


	public TouchImageView(Context context)
	{
		super(context);
		setScaleType(ImageView.ScaleType.MATRIX);
	}


	public TouchImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setScaleType(ImageView.ScaleType.MATRIX);
	}


	public TouchImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setScaleType(ImageView.ScaleType.MATRIX);
	}


	/**
	 * Lets this view also be registered as an OnTouchListener, with the same crop handling.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		return onTouchEvent(event);
	}


	/** @param cropRect crop area in image pixels, or null to use the default crop */
	public final void setupView(
		Bitmap bitmap,
		RectF cropRect,
		int viewWidth, int viewHeight,
		int exifOrientation
	)
	{
		// Throws before any field changes, so the previous image and crop stay in place.
		if (bitmap == null)
		{
			throw new NullPointerException("Image cannot be null");
		}

		_D("setupView: image size: " + bitmap.getWidth() + "x" + bitmap.getHeight() + ", crop area: " + cropRect + ", frame size: " +
			viewWidth + "x" + viewHeight + ", exif orientation: " + exifOrientation + ""
		);

		aspectRatio = 1.4095238f;
		marginRatio = 0.040f;					// keep 4% margin

		setScaleType(ImageView.ScaleType.MATRIX);

		ViewParent parent = getParent();
		if (parent != null)
		{
			_D("parent dimensions: " + ((FrameLayout) parent).getWidth() + "x" + ((FrameLayout) parent).getHeight());
		}

		FrameLayout.LayoutParams layoutParms = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT,
			ViewGroup.LayoutParams.FILL_PARENT
		);

		margin = (int)(viewWidth * marginRatio);

		this.viewWidth = viewWidth - 2 * margin;
		this.viewHeight = viewHeight - 2 * margin;

		layoutParms = new FrameLayout.LayoutParams(this.viewWidth, this.viewHeight);
		layoutParms.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		layoutParms.setMargins(margin, margin, margin, margin);

		setLayoutParams(layoutParms);

		// Only a different instance is installed. Passing the same bitmap again keeps the image
		// and rotation and only redoes layout and crop. The old bitmap is recycled, so a caller
		// must not draw it after swapping.
		if (this.bitmap != bitmap)
		{
			if (this.bitmap != null)
			{
				this.bitmap.recycle();
				this.bitmap = null;
			}

			this.bitmap = bitmap;

			rotation = 0;

			// portrait images are turned to landscape
			if (this.bitmap.getHeight() > this.bitmap.getWidth())
			{
				// A portrait image is turned by 90 whatever its EXIF value; the upside-down EXIF
				// tag is only checked for landscape images.
				rotation = 90;
				this.bitmap = BitmapLoader.rotate(this.bitmap, 90);
			}
			else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180)
			{
				rotation = 180;
				this.bitmap = BitmapLoader.rotate(this.bitmap, 180);
			}

			setImageBitmap(this.bitmap);
		}

		// Crop coordinates refer to the stored bitmap after any turn, since getDefaultCrop and the
		// touch code read its size.
		if (cropRect == null)
		{
			cropRect = getDefaultCrop();
		}
		else
		{
			// Copied so that later changes to the caller's rectangle cannot move the crop.
			cropRect = new RectF(cropRect);
		}

		setCropArea(cropRect);

		final TouchImageView view = this;
		// After layout, if the view has been measured, viewWidth becomes the measured width and
		// viewHeight follows from aspectRatio, e.g. 920 gives 652 (920 / 1.4095238 = 652.7,
		// truncated); then the matrix is rebuilt.
		getViewTreeObserver().addOnPreDrawListener(
			new ViewTreeObserver.OnPreDrawListener()
			{
				@Override
				public boolean onPreDraw()
				{
					_D("Margins on preDraw: " + view.getLeft() + " top: " + view.getTop());

					// A zero measured width means layout has not run yet; the margin-based sizes
					// then stay.
					if (view.getMeasuredWidth() != 0)
					{
						view.viewWidth = view.getMeasuredWidth();
						view.viewHeight = (int)(view.viewWidth / aspectRatio);
						updateMatrix();
					}
					_D("preDraw, requested view size: " + view.viewWidth + "x" + view.viewHeight);
					_D("preDraw, real view size: " + view.getWidth() + "x" + view.getHeight());
					_D("preDraw, measured view size: " + view.getMeasuredWidth() + "x" + view.getMeasuredHeight());
					if (view.bitmap != null)
					{
						view.setMaxHeight(view.viewHeight);
						view.setMinimumWidth(view.viewWidth);
						view.setMinimumHeight(view.viewHeight);
					}
					ViewTreeObserver observer = getViewTreeObserver();
					// Removing the listener makes this pass run once; returning true lets the draw
					// go ahead.
					observer.removeOnPreDrawListener(this);
					return true;
				}


				;
			}
		);

		invalidate();

		_D("Margins after setting up: " + getLeft() + " top: " + getTop());
	}


	public final RectF getCropRect()
	{
		// Returns a copy, so callers cannot change the crop without updateMatrix running.
		return cropRect != null ? new RectF(cropRect) : null;
	}


	/** @return 90 for portrait images, 180 for images upside down by EXIF, 0 for others */
	public final int getImageRotation()
	{
		return rotation;
	}


	public final int getImageWidth()
	{
		return bitmap != null ? bitmap.getWidth() : 0;
	}


	public final int getImageHeight()
	{
		return bitmap != null ? bitmap.getHeight() : 0;
	}


	private RectF getDefaultCrop()
	{
		PointF imageSize = new PointF(bitmap.getWidth(), bitmap.getHeight());

		// An image wider than the ratio is trimmed equally left and right, a taller one top and
		// bottom; e.g. 2000x1000 gives xMargin (2000 - 1409.52) / 2 = 295.24, so the crop spans
		// 295.24..1704.76 by 0..1000.
		if (imageSize.x / imageSize.y >= aspectRatio)
		{
			float xMargin = Math.max((imageSize.x - imageSize.y * aspectRatio) / 2, 0);
			return new RectF(xMargin, 0, imageSize.x - xMargin, imageSize.y);
		}
		else
		{
			float yMargin = Math.max((imageSize.y - imageSize.x / aspectRatio) / 2, 0);
			return new RectF(0, yMargin, imageSize.x, imageSize.y - yMargin);
		}
	}


	private void setCropArea(RectF cropRect)
	{
		if (bitmap != null)
		{
			RectF imageRect = new RectF();
			imageRect.left = b.a(cropRect.left, 0f);
			imageRect.top = b.a(cropRect.top, 0f);
			imageRect.right = b.a(cropRect.right, bitmap.getWidth());
			imageRect.bottom = b.a(cropRect.bottom, bitmap.getHeight());
		}

		// Stored without copying, so callers pass a fresh RectF; this is the only path by which a
		// crop change reaches the screen.
		this.cropRect = cropRect;
		updateMatrix();
	}


	private void updateMatrix()
	{
		// Without a crop the current image matrix is left as it is.
		if (cropRect != null)
		{
			Matrix matrix = new Matrix();
			// FILL scales x and y independently, so the crop would look stretched if its
			// proportions differed from viewWidth to viewHeight; dragging keeps the crop size, and
			// pinching divides both sides by the same scale.
			matrix.setRectToRect(
				cropRect, new RectF(0, 0, viewWidth, viewHeight),
				Matrix.ScaleToFit.FILL
			);
			setImageMatrix(matrix);
			_D("Crop area or view size updated: image size: " + getImageWidth() + "x" + getImageHeight() + ", view size: " + viewWidth +
				"x" + viewHeight + ", crop area: " + cropRect
			);
		}
	}


	/**
	 * Snapshots from the gesture start; each move is computed from these rather than from the
	 * previous event, so no rounding builds up.
	 */
	private PointF startPoint;
	private RectF startCropRect;
	private static final int drag = 1;
	private static final int dragNotSet = 0;
	private static final int pinch = 2;
	private int touchMode = dragNotSet;		// = current mode
	private float pinchStartDistance = 1;		// = initial distance
	private RectF cropRect;
	/**
	 * Finger midpoint in image pixels, fixed at pinch start; zooming keeps this image point under
	 * the same screen position.
	 */
	private PointF midPoint;


	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Asked on every event so the parent does not intercept the rest of this gesture.
		getParent().requestDisallowInterceptTouchEvent(true);

		String[] td = { "DOWN", "UP", "MOVE", "CANCEL", "OUTSIDE", "POINTER_DOWN", "POINTER_UP", "7?", "8?", "9?" };
		StringBuilder dump = new StringBuilder("event ACTION_").append(td[event.getAction() & 0xFF]);
		if ((event.getAction() & 0xFF) == MotionEvent.ACTION_POINTER_DOWN
			||
			(event.getAction() & 0xFF) == MotionEvent.ACTION_POINTER_UP
			)
		{
			dump.append("(pid ").append(event.getAction() >> 8);
			dump.append(")");
		}
		dump.append("[");
		for (int i = 0; i < event.getPointerCount(); i++)
		{
			dump.append("#").append(i);
			dump.append("(pid ").append(event.getPointerId(i));
			dump.append(")=").append((int)event.getX(i));
			dump.append(",").append((int)event.getY(i));
			if (i + 1 < event.getPointerCount())
			{
				dump.append(";");
			}
		}
		dump.append("]");

		// Without an image or crop every event is still consumed, but nothing moves.
		if (bitmap == null || cropRect == null)
		{
			return true;
		}

		// initial dragging using one finger
		// pinch zooming with two fingers

		switch (event.getAction() & MotionEvent.ACTION_MASK)
		{
			case MotionEvent.ACTION_DOWN:
			{
				startCropRect = new RectF(cropRect);
				startPoint = new PointF(event.getX(), event.getY());
				touchMode = drag;
				break;
			}

			case MotionEvent.ACTION_POINTER_DOWN:
			{
				// getPointerSpacing never returns less than 10, so pinch mode starts only when the
				// first two fingers are more than 10 px apart; otherwise the drag set on
				// ACTION_DOWN goes on.
				pinchStartDistance = getPointerSpacing(event);
				if (pinchStartDistance > 10f)
				{
					startCropRect = new RectF(cropRect);
					// Maps view pixels to image pixels through the start crop; e.g. with viewWidth
					// 920 and a crop from 100 to 560, screen x 460 maps to 100 + 460 * 0.5 = 330.
					Matrix screenToCrop = new Matrix();
					screenToCrop.setRectToRect(
						new RectF(0, 0, viewWidth, viewHeight),
						startCropRect, Matrix.ScaleToFit.FILL
					);

					float midViewX = event.getX(0) + event.getX(1);
					float midViewY = event.getY(0) + event.getY(1);
					PointF zoomCenter = new PointF(midViewX / 2, midViewY / 2);
					float[] midViewPoint = { zoomCenter.x, zoomCenter.y };
					screenToCrop.mapPoints(midViewPoint);
					midPoint = new PointF(midViewPoint[0], midViewPoint[1]);

					touchMode = pinch;
				}
				break;
			}

			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
			{
				// Lifting any finger ends the gesture, even while another stays down; moves are
				// then ignored until the next ACTION_DOWN.
				touchMode = dragNotSet;
				startPoint = null;
				startCropRect = null;
				pinchStartDistance = 1;
				break;
			}

			case MotionEvent.ACTION_MOVE:
			{
				if (touchMode == drag)
				{
					// Uses the first pointer. Converting to image pixels: with viewWidth 920 and a
					// 1840 px wide crop, a 30 px finger move shifts the crop 60 px the other way,
					// so the image follows the finger.
					float viewDX = event.getX() - startPoint.x;
					float viewDY = event.getY() - startPoint.y;

					float imageDX = viewDX * startCropRect.width() / viewWidth;
					float imageDY = viewDY * startCropRect.height() / viewHeight;

					float newCropLeft = startCropRect.left - imageDX;
					float newCropTop = startCropRect.top - imageDY;

					float newCropWidth = startCropRect.width();
					float newCropHeight = startCropRect.height();

					// The bounds passed are 0 and the image size minus the crop size, the span in
					// which the whole crop lies inside the bitmap.
					newCropLeft = b.a(newCropLeft, 0f, bitmap.getWidth() - newCropWidth);
					newCropTop = b.a(newCropTop, 0f, bitmap.getHeight() - newCropHeight);

					setCropArea(new RectF(newCropLeft, newCropTop, newCropLeft + newCropWidth, newCropTop + newCropHeight));

				}
				else if (touchMode == pinch)
				{
					float distance = getPointerSpacing(event);

					// Fingers twice as far apart as at the start give scale 2, which halves the
					// crop's width and height, i.e. zooms in.
					float scale = distance / pinchStartDistance;
					RectF defaultCrop = getDefaultCrop();
					// smallest scale: no zooming out beyond the default crop
					float minScale = Math.max(
						startCropRect.width() / defaultCrop.width(),
						startCropRect.height() / defaultCrop.height()
					);
					// largest scale: the crop keeps at least 20 image pixels per side
					float maxScale = Math.min(
						startCropRect.width() / 20f,
						startCropRect.height() / 20f
					);

					scale = b.a(scale, minScale, maxScale);

					float newWidth = startCropRect.width() / scale;
					float newHeight = startCropRect.height() / scale;
					// Keeps midPoint at the same fraction of the crop: with left 100, width 800,
					// midpoint 500 and scale 2, the width becomes 400 and newX = 500 - 400 / 2 =
					// 300, and (500 - 300) / 400 = 0.5 as before.
					float newX = midPoint.x - (midPoint.x - startCropRect.left) / scale;
					float newY = midPoint.y - (midPoint.y - startCropRect.top) / scale;

					newX = b.a(newX, 0f, bitmap.getWidth() - newWidth);
					newY = b.a(newY, 0f, bitmap.getHeight() - newHeight);

					setCropArea(new RectF(newX, newY, newX + newWidth, newY + newHeight));
				}

				break;
			}
		}

		return true;
	}


	private static float getPointerSpacing(MotionEvent event)
	{
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);

		return Math.max((float)Math.sqrt(x * x + y * y), 10f);
	}


	// debug output, disabled
	private static void _D(String message)
	{
	}


}

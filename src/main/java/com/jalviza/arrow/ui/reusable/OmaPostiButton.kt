/*
 * Shows a text view and an image view side by side in a horizontal spread chain, with text and
 * icon read from XML attributes. The constructor reads the attributes, adds both children (which
 * creates the lazy views), applies any foreground tint, then applies the constraints.
 * Accessibility services see it as a button.
 */
package com.jalviza.arrow.ui.reusable

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.CHAIN_SPREAD
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.LEFT
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.RIGHT
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import com.jalviza.arrow.util.dpToPx
import fi.belmeno.posti.android.R

/**
 * [ConstraintLayout] that shows a label followed by an icon and is announced as a button.
 */
class OmaPostiButton(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
  /**
   * Created on first use in addView, after label is read, so it shows the XML label; later writes
   * to label do not change its text.
   */
  private val tv by lazy {
    TextView(context).apply {
      id = View.generateViewId()
      text = label
    }
  }
  private val img by lazy {
    AppCompatImageView(context).apply {
      id = View.generateViewId()
      // -1 is the default when no icon attribute is given, and leaves the image empty.
      if (iconResId != -1) {
        setImageResource(iconResId)
      }
    }
  }
  var label: String = ""

  @DrawableRes
  var iconResId: Int = -1

  init {
    // The chain below is anchored to this layout's own id, so one is generated when XML gives
    // none.
    if (id == NO_ID) {
      id = View.generateViewId()
    }

    background = context.getDrawable(R.drawable.omaposti_button_background)

    setPadding(dpToPx(24), 0, dpToPx(24), 0)

    val attributes = context.obtainStyledAttributes(attrs, R.styleable.OmaPostiButton, 0, 0)
    attributes.apply {
      try {
        // Index 1 is read as the label and index 0 as the icon, which defaults to -1; recycle runs
        // even if reading throws.
        label = getString(1).orEmpty()
        iconResId = getResourceId(0, -1)
      } finally {
        attributes.recycle()
      }
    }

    addView(img)
    addView(tv)

    foregroundTintList?.let { tint ->
      img.imageTintList = tint
      tv.setTextColor(tint)
    }

    val constraintSet = ConstraintSet()
    constraintSet.clone(this)

    constraintSet.apply {
      connect(img.id, START, tv.id, END)
      connect(img.id, TOP, PARENT_ID, TOP)
      connect(img.id, BOTTOM, PARENT_ID, BOTTOM)
      connect(img.id, END, PARENT_ID, END)

      connect(tv.id, START, PARENT_ID, START)
      connect(tv.id, TOP, PARENT_ID, TOP)
      connect(tv.id, BOTTOM, PARENT_ID, BOTTOM)
      connect(tv.id, END, img.id, START)

      // Weights of 1f and CHAIN_SPREAD spread the text and the icon evenly from this layout's left
      // edge to its right edge.
      createHorizontalChain(id, LEFT, id, RIGHT, intArrayOf(tv.id, img.id), floatArrayOf(1f, 1f), CHAIN_SPREAD)
    }
    constraintSet.applyTo(this)
  }

  override fun getAccessibilityClassName(): CharSequence {
    return Button::class.java.name
  }

  fun setText(text: CharSequence) {
    tv.text = text
  }
}

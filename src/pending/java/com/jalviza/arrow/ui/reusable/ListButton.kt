/*
 * Builds a list row in code from an icon, a title, an optional description and a forward arrow
 * inside a ConstraintLayout. Init reads styled attributes into private fields, then in its finally
 * block adds and constrains the children through layoutChildren and pushes the values through the
 * public setters. The same setters let callers change the row later. The child views come from
 * ListButtonViewFactory and are created lazily on first use, which happens during init.
 */
package com.jalviza.arrow.ui.reusable

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.TextViewCompat
import com.jalviza.arrow.R
import com.jalviza.arrow.util.dpToPx
import com.jalviza.arrow.util.setVisibleOrGone
import styleables.ViewStyleables
import viewsupport.ListButtonViewFactory

/**
 * context is asserted non-null, so a null context throws at construction.
 */
class ListButton(
    context: Context?,
    attrs: AttributeSet?,
) : ConstraintLayout(context!!, attrs) {
    private val iconView by lazy { ListButtonViewFactory.createImageView(this) }
    private val titleView by lazy { ListButtonViewFactory.createTextView(this, true) }
    private val descriptionView by lazy { ListButtonViewFactory.createTextView(this, false) }
    private val arrowForwardView by lazy { ListButtonViewFactory.createArrowForwardView(this) }

    var imagePadding: Int = dpToPx(20)

    /**
     * These initial values equal the defaults init passes when an attribute is absent, and init
     * overwrites them from the styled attributes.
     */
    private var title = ""
    private var description = ""
    private var titlePadding = dpToPx(18)
    /**
     * -1 marks that no icon resource was given, and init then leaves the icon unset.
     */
    private var iconResId = -1
    private var arrowVisible = false
    private var iconColor = ContextCompat.getColor(getContext(), R.color.pelagic)
    private var titleColor = ContextCompat.getColor(getContext(), R.color.pelagic2)
    private var iconSize = dpToPx(26)
    private var titleStyle = R.style.Posti_Typography_BodyM
    private var descriptionStyle = R.style.Posti_Typography_BodySRegular

    init {
        getContext().obtainStyledAttributes(attrs, ViewStyleables.listButtonAttrs, 0, 0)
            .apply {
                try {
                    imagePadding = getDimensionPixelSize(
                        8,
                        dpToPx(20),
                    )

                    title = getString(
                        10,
                    ) ?: ""

                    description = getString(
                        1,
                    ) ?: ""

                    titlePadding = getDimensionPixelSize(
                        9,
                        dpToPx(18),
                    )

                    iconResId = getResourceId(
                        7,
                        -1,
                    )

                    arrowVisible = getBoolean(
                        4,
                        false,
                    )

                    iconColor = getColor(
                        5,
                        ContextCompat.getColor(getContext(), R.color.pelagic),
                    )

                    titleColor = getColor(
                        0,
                        ContextCompat.getColor(getContext(), R.color.pelagic2),
                    )

                    iconSize = getDimensionPixelSize(
                        6,
                        dpToPx(26),
                    )

                    titleStyle = getResourceId(
                        12,
                        R.style.Posti_Typography_BodyM,
                    )

                    descriptionStyle = getResourceId(
                        3,
                        R.style.Posti_Typography_BodySRegular,
                    )
                } finally {
                    // finally runs even if reading an attribute throws, so the typed array is
                    // recycled and the row is built with the values read so far.
                    recycle()
                    // Children must exist before the appearance and content below are applied; the
                    // text appearance comes before titleColor so a color in the style can't
                    // overwrite it.
                    layoutChildren()
                    TextViewCompat.setTextAppearance(titleView, titleStyle)
                    titleView.setTextColor(titleColor)
                    TextViewCompat.setTextAppearance(descriptionView, descriptionStyle)
                    setTitle(title)
                    setDescription(description)
                    if (iconResId != -1) {
                        setIcon(iconResId)
                    }
                    setArrowVisible(arrowVisible)
                }
            }
    }

    fun layoutChildren() {
        // The vertical chain below anchors to this view's own id, so one is generated when none
        // was assigned.
        if (id == View.NO_ID) {
            id = View.generateViewId()
        }

        // Runs once from init; adding a child that already has a parent throws, so a second call
        // would fail here.
        addView(iconView)
        addView(titleView)
        addView(descriptionView)
        addView(arrowForwardView)

        // create layout constraint for the child views within this component
        val constraint = ConstraintSet()
        // clone copies the children's current constraints so the connections below are added on
        // top of them.
        constraint.clone(this)
        // The icon's top lines up with the title's top, while title and description start at the
        // icon's end and stretch to the parent's end.
        constraint.connect(iconView.id, TOP, titleView.id, TOP)
        constraint.connect(iconView.id, START, PARENT_ID, START)
        constraint.connect(titleView.id, START, iconView.id, END)
        constraint.connect(titleView.id, END, PARENT_ID, END)
        constraint.connect(descriptionView.id, START, iconView.id, END)
        constraint.connect(descriptionView.id, END, PARENT_ID, END)

        // chain title and description vertically between the top and bottom of this view
        constraint.createVerticalChain(
            id,
            TOP,
            id,
            BOTTOM,
            intArrayOf(titleView.id, descriptionView.id),
            floatArrayOf(1f, 1f),
            ConstraintSet.CHAIN_PACKED,
        )

        // The arrow is centered vertically on the title line and pinned to the parent's end.
        constraint.connect(arrowForwardView.id, TOP, titleView.id, TOP)
        constraint.connect(arrowForwardView.id, BOTTOM, titleView.id, BOTTOM)
        constraint.connect(arrowForwardView.id, END, PARENT_ID, END)

        constraint.applyTo(this)
        // Clears any stored constraint set so the layout uses the parameters applyTo just wrote.
        setConstraintSet(null)
        requestLayout()
    }

    fun setArrowVisible(isVisible: Boolean) {
        arrowForwardView.setVisibleOrGone(isVisible)
    }

    fun setDescription(description: String) {
        // An empty description is hidden as GONE, which leaves the title alone in the packed
        // chain; the old text stays on the hidden view.
        if (description.isEmpty()) {
            descriptionView.setVisibleOrGone(false)
        } else {
            descriptionView.setVisibleOrGone(true)
            descriptionView.text = description
        }
    }

    /**
     * Tints with iconColor from the attributes but leaves the icon's visibility as it is.
     */
    fun setIcon(resId: Int) {
        iconView.setImageDrawable(ContextCompat.getDrawable(context, resId))
        ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(iconColor))
    }

    /**
     * Unlike setIcon, no tint is applied here and the icon is forced visible.
     */
    fun setIconDrawable(icon: Drawable) {
        iconView.setImageDrawable(icon)
        iconView.setVisibleOrGone(true)
    }

    fun setTitle(title: String?) {
        // Null becomes an empty title.
        titleView.text = title ?: ""
    }
}

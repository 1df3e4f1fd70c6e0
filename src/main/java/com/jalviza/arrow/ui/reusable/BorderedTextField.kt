/*
 * Wraps an inflated layout of label, edit text, helper, error, character counter and icon inside a
 * FrameLayout, and drives its look from a few flags. Init reads styled attributes, then attaches
 * focus and text listeners; updateState syncs label visibility, reruns updateErrorAndHelp and
 * recolors the text. Those flags plus editmode feed onCreateDrawableState, and
 * drawableStateChanged uses the resulting states to pick borderColor from a color state list.
 * editmode switches the view between an editable field and a read-only display.
 */
package com.jalviza.arrow.ui.reusable

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.jalviza.arrow.R
import com.jalviza.arrow.util.setVisibleOrGone
import databinding.BorderedTextFieldBinding
import styleables.ViewStyleables
import textwatch.TextChangedWatcher
import viewsupport.BorderedFocusListener
import viewsupport.BorderedTouchListener

open class BorderedTextField(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    /**
     * Custom drawable states merged in onCreateDrawableState; the color list read into
     * borderColors can match on them.
     */
    companion object {
        private val STATE_ERROR = intArrayOf(R.attr.state_error)
        private val STATE_HELP = intArrayOf(R.attr.state_help)
        private val STATE_DEFAULT = intArrayOf(R.attr.state_default)
        private val STATE_VALID = intArrayOf(R.attr.state_valid)
    }

    /**
     * showError and showHelp have no setter logic; updateErrorAndHelp sets them and then refreshes
     * the drawable state itself.
     */
    var showError = false
    var showHelp = false
    var showValid = false
        set(v) {
            // Only an actual change triggers refreshDrawableState, so setting the same value again
            // does no work.
            if (field != v) {
                field = v
                refreshDrawableState()
            }
        }

    var textColor: Int = 0
    var editorPadding: Int = 0

    /**
     * Border colors keyed by drawable state; drawableStateChanged picks the current entry from
     * this list.
     */
    private val borderColors = context.resources.getColorStateList(R.color.txt_default_border2, context.theme)

    /**
     * Starts as the list's default color and is replaced on each drawable-state change.
     */
    var borderColor: Int = borderColors.defaultColor

    /**
     * Reading never yields null: missing text becomes an empty string.
     */
    var body: String
        get() = binding.editText.text?.toString() ?: ""
        set(value) {
            // Setting text goes through updateState with the current focus, so label visibility,
            // error/help flags and text color match the new value.
            binding.editText.setText(value)
            updateState(hasFocus())
        }

    var labelText: String
        get() = binding.label.text.toString()
        set(value) {
            binding.label.text = value
        }

    var editmode: Boolean = true
        set(value) {
            // setEnabled refreshes drawable state while editmode still holds the old value; the
            // field is assigned below and the final refreshDrawableState corrects the states.
            isEnabled = value
            binding.editText.apply {
                isFocusable = value
                isFocusableInTouchMode = value
            }
            binding.error.setVisibleOrGone(value)
            binding.helper.setVisibleOrGone(value)
            // The counter appears only in edit mode with a positive limit, for example maxLength
            // 50.
            binding.characterCount.setVisibleOrGone(value && maxLength > 0)
            binding.rightIcon.setVisibleOrGone(value)
            field = value

            // Padding returns to the value captured in init when editing and drops to zero for
            // read-only display.
            val padding: Int = if (value) {
                editorPadding
            } else {
                0
            }

            // Read-only with blank text swaps the edit text for the emptyText view and keeps the
            // label visible; any other case shows the edit text.
            if (binding.editText.text.isNullOrBlank() && !value) {
                binding.editText.setVisibleOrGone(false)
                binding.emptyText.setVisibleOrGone(true)
                binding.label.setVisibleOrGone(true)
            } else {
                binding.editText.setVisibleOrGone(true)
                binding.emptyText.setVisibleOrGone(false)
            }

            binding.container.setPadding(padding, padding, padding, padding)

            refreshDrawableState()
        }

    /**
     * -1, or any value up to 0, means no limit; setMaxLength keeps this and the input filters in
     * step.
     */
    private var maxLength: Int = -1
    val editField: AppCompatEditText
        get() = binding.editText

    lateinit var binding: BorderedTextFieldBinding

    init {
        // Inflated without a parent and then added, so the layout's root becomes a child of this
        // view.
        binding = BorderedTextFieldBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)
        // Captured once so editmode can restore it after setting the padding to zero.
        editorPadding = binding.container.paddingLeft
        binding.container.setOnTouchListener(BorderedTouchListener(this, 0))

        // Attributes are read only when an AttributeSet is given; the listeners below are attached
        // either way.
        attrs?.apply {
            val ta = context.obtainStyledAttributes(this, ViewStyleables.borderedTextFieldAttrs)

            // Each color state list is applied only when its attribute is present; otherwise the
            // layout's color stays.
            ta.getColorStateList(4)?.let {
                binding.label.setTextColor(it)
            }

            ta.getColorStateList(2)?.let {
                binding.editText.setTextColor(it)
            }

            ta.getColorStateList(1)?.let {
                binding.helper.setTextColor(it)
            }

            ta.getColorStateList(0)?.let {
                binding.error.setTextColor(it)
            }

            val maxLength = ta.getInt(5, -1)
            setMaxLength(maxLength)

            // The initial text is set before the text watcher is attached at the end of init, so
            // it doesn't reach that watcher.
            body = ta.getString(6) ?: ""

            labelText = ta.getString(3) ?: ""

            // The label text also serves as the hint while the field is empty.
            binding.editText.hint = binding.label.text

            ta.recycle()

            // The label shows only when there is text; updateState changes this later as focus or
            // text change.
            binding.label.setVisibleOrGone(!binding.editText.text.isNullOrEmpty())

            isActivated = false
            isEnabled = true
        }
        binding.editText.onFocusChangeListener = BorderedFocusListener(this, 0)
        binding.editText.addTextChangedListener(TextChangedWatcher(this, 1))
    }

    /**
     * Example: length 12 with maxLength 50 shows "12 / 50".
     */
    fun updateCharacterCount(length: Int) {
        binding.characterCount.text = "$length / $maxLength"
    }

    /**
     * Error wins over help: error "Required" with help "Use letters" gives showError true and
     * showHelp false. Hidden texts are INVISIBLE rather than GONE, so their space stays reserved;
     * in read-only mode both hide while the flags still follow the texts.
     */
    fun updateErrorAndHelp(error: CharSequence, help: CharSequence) {
        showError = error.isNotEmpty()
        showHelp = if (showError) false else help.isNotEmpty()

        if (!editmode) {
            binding.error.visibility = View.INVISIBLE
            binding.helper.visibility = View.INVISIBLE
        } else if (showError) {
            binding.error.visibility = View.VISIBLE
            binding.helper.visibility = View.INVISIBLE
        } else if (showHelp) {
            binding.error.visibility = View.INVISIBLE
            binding.helper.visibility = View.VISIBLE
        } else {
            binding.error.visibility = View.INVISIBLE
            binding.helper.visibility = View.INVISIBLE
        }
        refreshDrawableState()
    }

    /**
     * isActivated mirrors focus. The label shows when focused, when there is text, or in read-only
     * mode, and error and help are recomputed from the texts already on their views.
     */
    fun updateState(focus: Boolean) {
        isActivated = focus
        binding.label.setVisibleOrGone(focus || body.isNotEmpty() || !editmode)
        updateErrorAndHelp(binding.error.text, binding.helper.text)
        // For non-blank text, the color the current list gives for enabled and focused (fallback
        // pelagic) is set as a single color, so later state changes no longer switch the text
        // color.
        if (!editField.text.isNullOrBlank()) {
            editField.setTextColor(
                editField.textColors.getColorForState(
                    ENABLED_FOCUSED_STATE_SET, ContextCompat.getColor(context, R.color.pelagic)
                ),
            )
        }
        invalidate()
    }

    final override fun drawableStateChanged() {
        super.drawableStateChanged()
        // Falls back to the previous borderColor when no entry matches the current states.
        borderColor = borderColors.getColorForState(drawableState, borderColor)
    }

    final override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // First match wins: error, then help, then valid, each added to the default state; outside
        // edit mode no custom state applies. Example: editmode with showError and showValid yields
        // default plus error only.
        val extraStates = when {
            editmode && showError -> STATE_DEFAULT + STATE_ERROR
            editmode && showHelp -> STATE_DEFAULT + STATE_HELP
            editmode && showValid -> STATE_DEFAULT + STATE_VALID
            editmode -> STATE_DEFAULT
            else -> EMPTY_STATE_SET
        }

        // Room for the extra states is reserved before they are merged into the base states.
        val states = super.onCreateDrawableState(extraSpace + extraStates.size)
        return mergeDrawableStates(states, extraStates)
    }

    fun setMaxLength(length: Int) {
        maxLength = length
        // A limit of 0 or less replaces the filters with an empty array, removing any filter set
        // earlier.
        binding.editText.filters = if (maxLength > 0) {
            arrayOf(InputFilter.LengthFilter(maxLength))
        } else {
            arrayOf()
        }

        if (maxLength > 0) {
            binding.characterCount.visibility = View.VISIBLE
            updateCharacterCount(body.length)
        } else {
            binding.characterCount.visibility = View.INVISIBLE
        }
    }

    fun setOnEditorActionListener(listener: TextView.OnEditorActionListener) {
        binding.editText.setOnEditorActionListener(listener)
    }
}

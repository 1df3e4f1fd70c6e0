package app.ui.view

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants

/**
 * Generates a sequence of this [View] followed by all of its descendants.
 */
fun View.descendantsGenerator(): Sequence<View> = sequence {
    // The receiver always comes first, so a plain View yields a one-element sequence.
    yield(this@descendantsGenerator)

    // Only a ViewGroup has children; descendants covers every level below it, not just direct
    // children.
    if (this@descendantsGenerator is ViewGroup) {
        yieldAll(this@descendantsGenerator.descendants)
    }
}

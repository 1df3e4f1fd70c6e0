package app.dialog

/** How an [ExpandableDialogFragment] grows: not at all, or to the window's full height. */
enum class ExpandStrategy { NONE, FULLSCREEN }

package status

/** A message a closing screen leaves for the next one to show (e.g. "request approved"). */
object StatusMessage {
    @JvmField
    var pending: String? = null

    /** The drawable shown with it. */
    @JvmField
    var icon = 0
}

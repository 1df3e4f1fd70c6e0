package status

/** A message a closing screen leaves for the next one to show (e.g. "request approved"). */
object StatusMessage {
    @JvmField
    var pending: String? = null
}

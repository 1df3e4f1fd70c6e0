package app.payment.instructions

/** The status page's feedback (PaymentObserver kinds 15 and 16): vibration and sound; nothing sets it yet. */
class PaymentFeedback(val vibration: Any?, val soundPlayer: Any?) {
    /**
     * Plays the first sound id only when soundPlayer is a SoundPlayer whose flag is true.
     */
    fun trigger() {
        (soundPlayer as? SoundPlayer)?.let { player -> player.sound.first.takeIf { player.sound.second }?.let(player::play) }
    }
}

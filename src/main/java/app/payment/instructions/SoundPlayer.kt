package app.payment.instructions

import android.media.SoundPool

/** The status page's sound (used by PaymentObserver's feedback): a loaded sound id and whether sound is on. */
class SoundPlayer(val pool: SoundPool, val sound: Pair<Int, Boolean>) {
    /**
     * Full volume on both channels, priority 0, no loop, normal rate.
     */
    fun play(soundId: Int) {
        pool.play(soundId, 1f, 1f, 0, 0, 1f)
    }
}

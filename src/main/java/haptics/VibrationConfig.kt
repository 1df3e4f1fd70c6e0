package haptics

import android.os.Vibrator

/** The status page's vibration (used by PaymentObserver's feedback): the vibrator and its waveform. */
class VibrationConfig(val vibrator: Vibrator?, val pattern: LongArray)

package app.mfa;

// Switch table for PinState; the enum ordinals are folded into constant indices.
public abstract class PinModeSwitchMap {
    /**
     * Maps ordinal to switch case number: index 0 gives 1, index 1 gives 2, others stay 0 (no
     * case). A missing enum constant is skipped via NoSuchFieldError instead of failing class
     * loading.
     */
    public static final int[] $SwitchMap$mfa$PinState;

    static {
        int[] iArr = new int[PinStep.values().length];
        try {
            PinStep pinState = PinStep.NEW_PIN;
            iArr[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            PinStep pinState = PinStep.NEW_PIN;
            iArr[1] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $SwitchMap$mfa$PinState = iArr;
    }
}

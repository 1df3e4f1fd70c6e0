/*
 * Shared AnimationInfo constants built once in the static initializer, each naming an animation
 * resource and a loop flag; only LOOPING_ANIMATION loops.
 */
package app.payment;

import com.jalviza.arrow.R;

public abstract class PaymentAnimations {
    public static final AnimationInfo FADE_IN_ANIMATION;
    public static final AnimationInfo FADE_OUT_ANIMATION;
    public static final AnimationInfo LOOPING_ANIMATION;
    public static final AnimationInfo PULSE_ANIMATION;
    public static final AnimationInfo SHAKE_ANIMATION;

    static {
        // Locals are assigned first and then copied into the final fields; each static final field
        // must be assigned exactly once in this block for the class to compile.
        AnimationInfo animationInfo = new AnimationInfo(R.anim.repeated_slow_pulse, true);
        LOOPING_ANIMATION = animationInfo;
        AnimationInfo animationInfo2 = new AnimationInfo(R.anim.card_fade_out, false);
        FADE_OUT_ANIMATION = animationInfo2;
        AnimationInfo animationInfo3 = new AnimationInfo(R.anim.card_fade_in, false);
        FADE_IN_ANIMATION = animationInfo3;
        SHAKE_ANIMATION = new AnimationInfo(R.anim.payment_card_horizontal_shake, false);
        PULSE_ANIMATION = new AnimationInfo(R.anim.payment_card_horizontal_shake, false);
    }
}

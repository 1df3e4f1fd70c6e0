/*
 * Result callback whose behavior the kind field selects, with target holding either a view or a
 * cache key. Kind 0 stores a loaded composition in the shared CompositionCache and drops the key
 * from the pending task cache. Kind 1, used on failure, only drops the key. Any other kind applies
 * the composition to the target LottieAnimationView.
 */
package lottie;

import com.airbnb.lottie.LottieAnimationView;

import lottiemodel.CompositionCache;

public final class CompositionLoadListener
implements ResultListener {
    public final int kind;
    public final Object target;

    public CompositionLoadListener(Object object, int n) {
        this.kind = n;
        this.target = object;
    }

    @Override
    public final void onResult(Object object) {
        switch (this.kind) {
            default: {
                LottieComposition composition = (LottieComposition)object;
                LottieAnimationView lottieAnimationView = (LottieAnimationView)this.target;
                lottieAnimationView.setComposition(composition);
                break;
            }
            case 1: {
                Throwable throwable = (Throwable)object;
                CompositionFactory.taskCache.remove((String)this.target);
                break;
            }
            case 0: {
                LottieComposition composition = (LottieComposition)object;
                String string = (String)this.target;
                // A null key skips the composition cache, but it is still passed to
                // taskCache.remove.
                if (string != null) {
                    CompositionCache.INSTANCE.entries.put(string, composition);
                }
                CompositionFactory.taskCache.remove(string);
            }
        }
    }
}

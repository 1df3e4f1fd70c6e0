package app.checkout;

import internal.Intrinsics;
import internal.Lambda;
import lambdas.Function0;
import lambdas.Function1;

/**
 * Adapts a fixed resource id and fallback into a one-argument function from language to localized
 * string.
 */
public final class StringLookupLambda extends Lambda implements Function1 {
    public final int resourceId;

    public final LocalizedStrings localizedStrings;
    public final Function0 defaultProvider;

    public StringLookupLambda(LocalizedStrings localizedStrings, int resourceId, com.jalviza.arrow.util.FallbackStringProvider fallbackProvider) {
        super(1);
        this.localizedStrings = localizedStrings;
        this.resourceId = resourceId;
        this.defaultProvider = fallbackProvider;
    }

    @Override
    public final Object invoke(Object obj) {
        String lang = (String) obj;
        // A null language fails here, before the lookup, instead of falling back.
        Intrinsics.checkNotNull(lang);
        return this.localizedStrings.getStringById(this.resourceId, lang, this.defaultProvider);
    }
}

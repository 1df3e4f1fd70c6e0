/*
 * A Kotlin one-argument function that takes a language code and returns the text for a fixed
 * resource id through LocalizedStrings.getStringById. It uses the stored fallback when the id is
 * unmapped or its remote value fails to parse.
 */
package app.checkout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StringLookupLambda extends Lambda implements Function1 {
    public final int resourceId;

    public final LocalizedStrings localizedStrings;
    public final Function0 defaultProvider;

    public StringLookupLambda(LocalizedStrings localizedStrings, int resourceId, com.jalviza.arrow.util.StringFallback fallbackProvider) {
        super(1);
        this.localizedStrings = localizedStrings;
        this.resourceId = resourceId;
        this.defaultProvider = fallbackProvider;
    }

    @Override
    public final Object invoke(Object obj) {
        String lang = (String) obj;
        // A null language throws here instead of reaching the lookup.
        Intrinsics.checkNotNull(lang);
        return this.localizedStrings.getStringById(this.resourceId, lang, this.defaultProvider);
    }
}

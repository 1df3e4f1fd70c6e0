/*
 * Kotlin one-argument function that sets the String it receives as the text of the held TextView
 * and returns Unit.
 */
package app.onboarding;

import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TextViewBinder extends Lambda implements Function1 {
    public final TextView view;

    public TextViewBinder(TextView textView, int i) {
        super(1);
        this.type = i;
        this.view = textView;
    }

    /**
     * Every value, 0 or otherwise, leads to the same setText call.
     */
    public final int type;

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                this.view.setText((String) obj);
                return Unit.INSTANCE;
            default:
                this.view.setText((String) obj);
                return Unit.INSTANCE;
        }
    }
}

/*
 * Kotlin one-argument function that sets the String it receives as the text of the held Button and
 * returns Unit. The type code picks the branch: types 0 and 1 call setText directly, while type 2
 * and every other value first check the button for null.
 */
package app.onboarding;

import android.widget.Button;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ButtonTextBinder extends Lambda implements Function1 {
    public final Button button;
    /**
     * Fixed at construction; any value other than 0, 1 or 2 takes the default branch.
     */
    public final int type;

    public ButtonTextBinder(Button button2, int i) {
        super(1);
        this.type = i;
        this.button = button2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                this.button.setText((String) obj);
                return Unit.INSTANCE;
            case 1:
                this.button.setText((String) obj);
                return Unit.INSTANCE;
            case 2:
                String str = (String) obj;
                TextView textView = this.button;
                // Button is a TextView, so the field widens here; a null button skips the update.
                if (textView != null) {
                    textView.setText(str);
                    break;
                }
                break;
            default:
                String str2 = (String) obj;
                TextView textView2 = this.button;
                if (textView2 != null) {
                    textView2.setText(str2);
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}

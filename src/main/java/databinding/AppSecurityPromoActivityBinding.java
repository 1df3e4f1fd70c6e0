/*
 * Inflates app_security_promo_activity and looks up its title, subtitle, icon, two buttons and
 * badge once, in the constructor. The caller shows getRoot() and wires the buttons itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalviza.arrow.R;

/** View binding of app_security_promo_activity (hand-written; the data binding runtime is not served). */
public final class AppSecurityPromoActivityBinding {
    private final View root;
    public final TextView title;
    public final TextView subtitle;
    public final ImageView icon;
    public final Button positiveButton;
    public final Button negativeButton;
    /**
     * Typed as View, so the badge can be any kind of view in the layout.
     */
    public final View badge;

    /**
     * Each lookup returns null for an id the layout lacks. Otherwise a view whose type differs
     * from its field throws ClassCastException here.
     */
    private AppSecurityPromoActivityBinding(View root) {
        this.root = root;
        title = root.findViewById(R.id.promo_title);
        subtitle = root.findViewById(R.id.promo_subtitle);
        icon = root.findViewById(R.id.promo_icon);
        positiveButton = root.findViewById(R.id.promo_positive);
        negativeButton = root.findViewById(R.id.promo_negative);
        badge = root.findViewById(R.id.promo_badge);
    }

    public static AppSecurityPromoActivityBinding inflate(LayoutInflater inflater) {
        // The view is not attached to any parent; getRoot() returns it for setContentView.
        return new AppSecurityPromoActivityBinding(inflater.inflate(R.layout.app_security_promo_activity, null, false));
    }

    public View getRoot() {
        return root;
    }
}

package app.ui.binding;

import android.view.View;

/**
 * The data binding of activity_mfa_deactivation's default variant (the app's DataBinderMapperImpl case 3):
 * the same views and ids as its landscape variant, so it binds them as ParcelDetailBindingImpl does.
 */
public final class ShipmentListBinding extends ParcelDetailBindingImpl {
    public ShipmentListBinding(View view) {
        // Adds no views of its own. All lookups happen in ParcelDetailBindingImpl.
        super(view);
    }
}

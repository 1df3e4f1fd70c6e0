package app.ui.binding;

import android.view.View;

/**
 * The data binding of activity_mfa_authentication's sw600dp (tablet) variant (the app's DataBinderMapperImpl
 * case 2): the same views and ids as the default variant, so it binds them as PinBioBinding does.
 */
public final class ShipmentDetailBinding extends PinBioBinding {
    public ShipmentDetailBinding(View view) {
        // Adds no views of its own. All lookups happen in PinBioBinding.
        super(view);
    }
}

/*
 * Marker interface extending View; the presenter casts its instance to an activity.
 */
package payment;

import mvp.View;

public interface PaymentView extends View {
}

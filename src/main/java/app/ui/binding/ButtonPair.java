/*
 * Holds two buttons as public final fields; the layout argument is accepted but not stored.
 */
package app.ui.binding;

import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ButtonPair {
   public final Button firstButton;
   public final Button secondButton;

   public ButtonPair(ConstraintLayout layout, Button firstButton, Button secondButton) {
      this.firstButton = firstButton;
      this.secondButton = secondButton;
   }
}

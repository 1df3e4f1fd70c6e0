package paymentbutton;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import eu.quamera.pia.utils.validator.PayButtonTextLabelOption;

public final class PayButtonStyle {

  public Typeface typeface;
  public Typeface boldTypeface;
  public int iconSize;
  public Drawable background;
  public GradientDrawable gradientBackground;
  public PayButtonTextLabelOption labelOption;
  public boolean allCaps;
  public boolean enabled;
  public Integer textSize;

  public static final PayButtonStyle DEFAULT;
  static {
    // The default style has all caps and enabled off and uses the PAY label; the typefaces, sizes,
    // backgrounds and text size stay null or 0.
    final var defaultPayStyle = new PayButtonStyle();
    defaultPayStyle.allCaps =  false;
    defaultPayStyle.enabled =  false;
    defaultPayStyle.labelOption = PayButtonTextLabelOption.PAY;
    DEFAULT = defaultPayStyle;
  }
}

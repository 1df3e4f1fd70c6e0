/*
 * Holds four AppCompatImageView references, set once in the constructor, with no model variable.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageBindingBase extends ViewDataBinding {

    public static final int NONE;

    public final AppCompatImageView firstImage;
    public final AppCompatImageView fourthImage;
    public final AppCompatImageView secondImage;
    public final AppCompatImageView thirdImage;

    static {
        NONE = 0;
    }

    public ImageBindingBase(View root
        , AppCompatImageView firstImage
        , AppCompatImageView secondImage
        , AppCompatImageView thirdImage
        , AppCompatImageView fourthImage
        ) {
        // With zero observable local fields, nothing in this binding can trigger change callbacks.
        super(root, 0);
        this.firstImage = firstImage;
        this.fourthImage = fourthImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
    }

}

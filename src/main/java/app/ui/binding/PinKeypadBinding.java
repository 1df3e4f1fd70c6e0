/*
 * Turns a thirteen-slot view lookup into a numeric keypad whose keys forward presses to a
 * PinFeedbackViewModel. The constructor maps the views, clears their tags, builds one
 * ClickListener per key carrying an index, and sets bit 2 so the first executeBindings attaches
 * every listener. Each press reaches onAction with its index, which reads the current view model
 * at that moment and appends a digit or sets pinEvents. Because the listeners point at this
 * binding, setViewModel needs no rebinding of listeners.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import callback.ActionListener;
import callback.ClickListener;
import androidx.databinding.ViewDataBinding;
import app.mfa.PinFeedbackViewModel;
import com.jalviza.arrow.R;

public final class PinKeypadBinding extends KeypadBindingBase implements ActionListener {
    /**
     * Only numpad_extra is listed, at slot 12, the one slot the private constructor does not pass
     * on.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(R.id.numpad_extra, 12);
    }

    /**
     * The -1 start value is overwritten with 2 at the end of the constructor; executeBindings
     * looks only at bit 2.
     */
    public long mDirtyFlags = -1L;
    public final ClickListener digit0Listener;
    public final ClickListener digit1Listener;
    public final ClickListener digit2Listener;
    public final ClickListener digit3Listener;
    public final ClickListener digit4Listener;
    public final ClickListener digit5Listener;
    public final ClickListener digit6Listener;
    public final ClickListener digit7Listener;
    public final ClickListener digit8Listener;
    public final ClickListener digit9Listener;
    public final ClickListener flagListener;

    public PinKeypadBinding(View view) {
        this(view, ViewDataBinding.mapBindings(view, 13, VIEW_IDS));
    }

    private PinKeypadBinding(View view, Object[] elements) {
        // elements[10] goes right after the layout, ahead of elements 1 to 9, and elements[11] is
        // the image view; a slot holding another view type makes its cast throw
        // ClassCastException.
        super(view, (ConstraintLayout) elements[0], (TextView) elements[10],
              (TextView) elements[1], (TextView) elements[2], (TextView) elements[3],
              (TextView) elements[4], (TextView) elements[5], (TextView) elements[6],
              (TextView) elements[7], (TextView) elements[8], (TextView) elements[9],
              (AppCompatImageView) elements[11]);

        // Each mapped view's tag is reset to null; setRootTag then records this binding on the
        // root view.
        this.keypadLayout.setTag(null);
        this.key0View.setTag(null);
        this.key1View.setTag(null);
        this.key2View.setTag(null);
        this.key3View.setTag(null);
        this.key4View.setTag(null);
        this.key5View.setTag(null);
        this.key6View.setTag(null);
        this.key7View.setTag(null);
        this.key8View.setTag(null);
        this.key9View.setTag(null);
        this.flagView.setTag(null);
        setRootTag(view);

        // The listener index is what onAction receives. Digits 1 to 9 use their own number, 0
        // uses 10 and the flag key uses 11. Construction order does not matter.
        this.flagListener = new ClickListener(this, 11);
        this.digit1Listener = new ClickListener(this, 1);
        this.digit9Listener = new ClickListener(this, 9);
        this.digit7Listener = new ClickListener(this, 7);
        this.digit5Listener = new ClickListener(this, 5);
        this.digit3Listener = new ClickListener(this, 3);
        this.digit4Listener = new ClickListener(this, 4);
        this.digit0Listener = new ClickListener(this, 10);
        this.digit8Listener = new ClickListener(this, 8);
        this.digit6Listener = new ClickListener(this, 6);
        this.digit2Listener = new ClickListener(this, 2);

        // Assigning rather than or-ing discards the -1 start value; requestRebind then schedules
        // the pass that attaches the key listeners.
        synchronized(this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) { return mDirtyFlags != 0; }
    }

    @Override
    public final void executeBindings() {
        long dirty;
        synchronized(this) {
            dirty = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Bit 2 is set only in the constructor, so listeners are attached on the first pass and
        // left alone afterwards; bit 1 from setViewModel changes nothing here.
        if ((0x2 & dirty) != 0) {
            this.key0View.setOnClickListener(this.digit0Listener);
            this.key1View.setOnClickListener(this.digit1Listener);
            this.key2View.setOnClickListener(this.digit2Listener);
            this.key3View.setOnClickListener(this.digit3Listener);
            this.key4View.setOnClickListener(this.digit4Listener);
            this.key5View.setOnClickListener(this.digit5Listener);
            this.key6View.setOnClickListener(this.digit6Listener);
            this.key7View.setOnClickListener(this.digit7Listener);
            this.key8View.setOnClickListener(this.digit8Listener);
            this.key9View.setOnClickListener(this.digit9Listener);
            this.flagView.setOnClickListener(this.flagListener);
        }
    }

    @Override
    public final boolean onFieldChange(Object obj, int localFieldId, int fieldId) {
        // No observable field is registered, so every change is declined.
        return false;
    }

    @Override
    public final void setViewModel(PinFeedbackViewModel viewModel) {
        // Takes effect on the next key press, since onAction reads viewModel when a key is
        // pressed; a null model turns every press into a no-op.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public final void onAction(int index) {
        PinFeedbackViewModel vm;
        // Example: pressing key 0 runs digit0Listener with index 10, which lands in case 10 and
        // appends '0'; indices outside 1 to 11 are ignored.
        switch (index) {
            case 1:
                vm = this.viewModel;
                if (vm != null) vm.addDigit('1');
                break;
            case 2:
                vm = this.viewModel;
                if (vm != null) vm.addDigit('2');
                break;
            case 3:
                vm = this.viewModel;
                if (vm != null) vm.addDigit('3');
                break;
            case 4:
                vm = this.viewModel;
                if (vm != null) vm.addDigit('4');
                break;
            case 5:
                vm = this.viewModel;
                if (vm != null) vm.addDigit('5');
                break;
            case 6:
                vm = this.viewModel;
                if (vm != null) vm.addDigit('6');
                break;
            case 7:
                vm = this.viewModel;
                if (vm != null) vm.addDigit('7');
                break;
            case 8:
                vm = this.viewModel;
                if (vm != null) vm.addDigit('8');
                break;
            case 9:
                vm = this.viewModel;
                if (vm != null) vm.addDigit('9');
                break;
            case 10:
                vm = this.viewModel;
                if (vm != null) vm.addDigit('0');
                break;
            case 11:
                vm = this.viewModel;
                // The flag key appends no digit; it sets pinEvents to true on every press.
                if (vm != null) vm.pinEvents.setValue(true);
                break;
        }
    }
}

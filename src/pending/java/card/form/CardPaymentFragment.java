/*
 * Shows the card number, expiry and CVV form, owns its views and hands checking to a
 * CardFieldController built in E. F inflates the layout, connects text watchers and focus
 * listeners that route edits to the controller, labels the pay button from the AppConfig mode and
 * the payment amount, and prefills fields from a DetectedCard. The controller calls back into
 * updateFieldState, showCardNumberError, updateCardIcon and getErrorMessage, which work on the
 * public view fields. L repaints labels, inputs and the pay button with colours from
 * NotificationViewModel.getColors. E must run before F, since F reads fieldController and its
 * fragment.
 */
package card.form;

import listeners.ExpiryFormatWatcher;
import listeners.PayClickListener;

import notification.NotificationViewModel;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import base.AttachTarget;
import base.BaseActivity;
import base.BaseFragment;

import cardbrand.CardBrand;

import cardutil.CardUtils;

import config.AppConfig;

import detection.DetectedCard;

import eu.quamera.pia.R;
import eu.quamera.pia.ui.custom.PiaButton;
import eu.quamera.pia.ui.custom.PiaTextView;
import eu.quamera.pia.ui.main.PiaActivity;
import eu.quamera.pia.utils.validator.PayButtonTextLabelOption;

import expiry.ExpiryValidator;

import logging.Logger;

import numberformat.CardNumberFormat;

import payment.PaymentHost;

import rules.CardRules;

import settings.EnumUtils;

import paymentbutton.PayButtonStyle;

import watcher.CvvTextWatcher;
import watcher.WeakTextWatcher;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class CardPaymentFragment extends BaseFragment
        implements AttachTarget {
    public EditText cardNumberField;
    public EditText expiryField;
    public EditText cvvField;
    public RelativeLayout formContainer;
    public LinearLayout switchContainer;
    /**
     * Assigned in F from R.id.cvv_label, the same id as cvvLabel, so both fields refer to one
     * view; updateCardIcon writes its text.
     */
    public TextView titleView;
    public PiaTextView switchLabel;
    public PiaTextView cardNumberLabel;
    public PiaTextView expiryLabel;
    public PiaTextView cvvLabel;
    public SwitchCompat cardSwitch;
    public PiaButton payButton;

    /**
     * Set in D only when p() implements PaymentHost; F casts it to PiaActivity for the amount and
     * for onFormViewCreated.
     */
    public PaymentHost host;
    public CardFieldController fieldController;
    /**
     * Restored in F from saved state or Q under BUNDLE_DETECTED_CREDIT_CARD and written back in M;
     * null means there is nothing to prefill.
     */
    public DetectedCard detectedCard;
    /**
     * Watcher on the CVV field whose maxLength updateCardIcon sets from the current brand.
     */
    public CvvTextWatcher cvvWatcher;

    /**
     * Keeps p() as host only if it implements PaymentHost; otherwise host stays null and F skips
     * onFormViewCreated.
     */
    @Override public final void D(Context context) {
        super.D(context);

        if (p() instanceof PaymentHost) {
            host = ((PaymentHost) p());
        }
    }

    /**
     * Builds the controller before any view exists; its field order depends on
     * EnumUtils.cvvRequired, and it starts at index 0 with complete false.
     */
    @Override public final void E(Bundle savedInstanceState) {
        super.E(savedInstanceState);

        CardFieldController ctrl = new CardFieldController();
        ctrl.fieldIds = EnumUtils.cvvRequired
                ? new int[]{R.id.cc_number, R.id.expiry, R.id.cvv}
                : new int[]{R.id.cc_number, R.id.expiry};
        ctrl.setCurrentIndex(0);
        ctrl.complete = false;
        // attach gives the controller this fragment, which F then reaches again through
        // controller.fragment.
        ctrl.attach(this);
        ctrl.logger = new Logger(22);
        ctrl.cardRules = new CardRules(7);
        ctrl.expiryValidator = new ExpiryValidator(22);
        fieldController = ctrl;
    }

    @Override public final View F(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.checkout_card_form, container, false);
        CardFieldController controller = fieldController;
        CardPaymentFragment fragment = controller.fragment;
        // Saved state takes precedence over Q, so a card saved in M wins over the one first passed
        // in.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : fragment.Q;
        if (bundle != null) {
            fragment.detectedCard = (DetectedCard) bundle.getParcelable("BUNDLE_DETECTED_CREDIT_CARD");
        }
        CardPaymentFragment fragment1 = controller.fragment;
        fragment1.p().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        fragment1.titleView = (TextView) view.findViewById(R.id.cvv_label);
        TextView textView = fragment1.titleView;
        String format = fragment1.u(R.string.cvvName);
        // Before any number is typed the CVV title uses the label for a null brand.
        textView.setText(String.format(format, CardBrand.getLabel(null)));
        fragment1.switchContainer = (LinearLayout) view.findViewById(R.id.cc_switch_container);
        fragment1.switchLabel = (PiaTextView) view.findViewById(R.id.first_transaction_switch_text);
        fragment1.cardNumberLabel = (PiaTextView) view.findViewById(R.id.cc_number_label);
        fragment1.expiryLabel = (PiaTextView) view.findViewById(R.id.expiry_label);
        fragment1.cvvLabel = (PiaTextView) view.findViewById(R.id.cvv_label);
        fragment1.cardSwitch = (SwitchCompat) view.findViewById(R.id.first_transaction_switch);
        fragment1.formContainer = (RelativeLayout) view.findViewById(R.id.form_container);
        fragment1.cardNumberField = (EditText) view.findViewById(R.id.cc_number);
        fragment1.cardNumberField.setCustomSelectionActionModeCallback(new BundleCatalog());
        fragment1.cardNumberField.setTextIsSelectable(false);
        fragment1.cardNumberField.setAutofillHints("creditCardNumber");
        TextView textView1 = fragment1.cardNumberField;
        CardFieldController listener = fragment1.fieldController;
        // The watcher holds the number field only through a WeakReference, starts with an empty
        // lastText and forwards changes to the controller as its TextChangeListener.
        WeakTextWatcher numberWatcher = new WeakTextWatcher();
        numberWatcher.lastText = "";
        // Both listener and field are required; a missing one throws IllegalArgumentException
        // before anything is registered.
        if (listener == null) {
            throw new IllegalArgumentException("Listener must not be null");
        } else if (textView1 == null)
            throw new IllegalArgumentException("EditText must not be null");
        else {
            numberWatcher.target = new WeakReference<>(textView1);
            numberWatcher.listener = listener;
            textView1.addTextChangedListener(numberWatcher);

        }

        fragment1.cardNumberField.setOnFocusChangeListener(fragment1.fieldController);
        fragment1.payButton = (PiaButton) view.findViewById(R.id.nets_pay_button);
        // The pay button starts at half alpha and disabled, the same state disablePayButton
        // produces, until moveToNextField finds every field valid.
        if (fragment1.fieldController.fragment != null && fragment1.payButton != null) {
            fragment1.payButton.setAlpha(0.5F);
            fragment1.payButton.setEnabled(false);
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.setMargins(0, 0, 0, 0);
        layoutParams.addRule(12);
        fragment1.payButton.setLayoutParams(layoutParams);
        fragment1.expiryField = (EditText) view.findViewById(R.id.expiry);
        ExpiryFormatWatcher expiryWatcher = new ExpiryFormatWatcher();
        CardFieldController listener1 = fragment1.fieldController;
        if (listener1 == null) {
            throw new IllegalArgumentException("Listener must not be null");
        } else {
            expiryWatcher.listener = listener1;
            EditText editText = fragment1.expiryField;
            editText.addTextChangedListener(expiryWatcher);
            fragment1.expiryField.setOnFocusChangeListener(fragment1.fieldController);
            fragment1.cvvField = (EditText) view.findViewById(R.id.cvv);
            CardFieldController listener2 = fragment1.fieldController;
            // Kept in cvvWatcher so updateCardIcon can change its maxLength later.
            CvvTextWatcher listener3 = new CvvTextWatcher(listener2);
            fragment1.cvvWatcher = listener3;
            fragment1.cvvField.addTextChangedListener(fragment1.cvvWatcher);
            fragment1.cvvField.setOnFocusChangeListener(fragment1.fieldController);
            fragment1.payButton.setOnClickListener(new PayClickListener(fragment1, 7));
            // With no CVV required the label and field are hidden, and the fieldIds built in E
            // leave cvv out, so focus never moves there.
            if (!EnumUtils.cvvRequired) {
                view.findViewById(R.id.cvv_label).setVisibility(View.GONE);
                view.findViewById(R.id.cvv).setVisibility(View.GONE);
            }

            // Mode 1 hides the switch and uses the add-card label; other modes show the switch and
            // a label that includes the amount.
            if (AppConfig.getInstance().mode == 1) {
                fragment1.switchContainer.setVisibility(View.GONE);
                fragment1.payButton.setText(fragment1.u(R.string.paybutton_addcard));
            } else {
                fragment1.switchContainer.setVisibility(View.VISIBLE);
                PayButtonStyle payButtonStyle1 = PayButtonStyle.DEFAULT;
                int payButtonTextRes = R.string.paybutton_addcard_and_pay;
                // PayButtonStyle.DEFAULT chooses between the pay-only and add-card-and-pay texts;
                // either is formatted with the amount as a Double followed by the currency.
                if (payButtonStyle1.labelOption == PayButtonTextLabelOption.PAY) {
                    payButtonTextRes = R.string.paybutton_pay;
                }

                String paybuttontext = fragment1.u(payButtonTextRes);
                PiaButton textView3 = fragment1.payButton;
                PiaActivity active = (PiaActivity) fragment1.host;
                textView3.setText(String.format(paybuttontext,
                        Double.valueOf(active.paymentAmount.amount), active.paymentAmount.currency));
                // The listener is set before setChecked, so if setChecked changes the state the
                // switch is repainted through setSwitchTint.
                fragment1.cardSwitch.setOnCheckedChangeListener(new SwitchCheckListener(fragment1));
                fragment1.cardSwitch.setChecked(payButtonStyle1.allCaps);
            }

            View cardNumberFieldView;
            // The number field starts with the focus stroke, since it is first in fieldIds and
            // currentIndex starts at 0.
            if ((cardNumberFieldView = fragment1.cardNumberField) != null) {
                GradientDrawable background = (GradientDrawable) cardNumberFieldView.getBackground();
                background.setStroke(3, NotificationViewModel.getColors(fragment1.p()).focusedStroke);
                cardNumberFieldView.setBackground(background);
            }

            DetectedCard cardDetail;
            // Prefills from a detected card: the number, the expiry when its values pass the
            // checks below, and an empty CVV.
            if ((cardDetail = controller.fragment.detectedCard) != null) {
                if (!CardNumberFormat.digits(cardDetail.number, true, (Context) null).isEmpty()) {
                    CardPaymentFragment fragment2 = controller.fragment;
                    String prefix = android.support.v4.media.session.a_2.P(0, 3,
                            CardNumberFormat.digits(fragment2.detectedCard.number, true, (Context) null));
                    String allDigits = CardNumberFormat.digits(fragment2.detectedCard.number, true, (Context) null);
                    String rest = android.support.v4.media.session.a_2.P(3,
                            CardNumberFormat.digits(fragment2.detectedCard.number, true, (Context) null).length(), allDigits);
                    // The number is written in two steps, setText with the prefix and then append
                    // with the rest, so the number watcher runs twice.
                    fragment2.cardNumberField.setText(prefix);
                    fragment2.cardNumberField.append(rest);
                } else {
                    controller.fragment.cardNumberField.setText("");
                }

                // The expiry is prefilled when the month has one or two digits and the year two. The
                // month is written as two digits, so a month such as 5 becomes "05".
                if (controller.fragment.detectedCard.expiryMonth != 0 && controller.fragment.detectedCard.expiryYear != 0 && String.valueOf(controller.fragment.detectedCard.expiryMonth).matches("^[0-9]{1,2}$") && String.valueOf(controller.fragment.detectedCard.expiryYear).matches("^[0-9]{2}$")) {
                    TextView textView2 = controller.fragment.expiryField;
                    DetectedCard detectedCard1 = controller.fragment.detectedCard;
                    textView2.setText(String.format(Locale.ENGLISH, "%02d/%d",
                            detectedCard1.expiryMonth, detectedCard1.expiryYear));
                } else {
                    // Without a usable expiry only the hint is set and the field text is left as
                    // it is.
                    controller.fragment.expiryField.setHint(controller.fragment.u(R.string.expiryHint));
                }

                controller.fragment.cvvField.setText("");
            }

            PaymentHost host = controller.fragment.host;
            // Tells the host the form view exists, after every field is wired and prefilled.
            if (host != null) {
                ((PiaActivity) host).onFormViewCreated();
            }

            return view;
        }
    }

    /**
     * Reapplies colours: the switch tint outside mode 1, where the switch is hidden, then the
     * labels, the form background, each input through styleEditText and the pay button.
     */
    @Override
    public final void L() {
        super.L();
        if (AppConfig.getInstance().mode != 1) {
            this.setSwitchTint(this.cardSwitch.isChecked());
        }

        this.switchLabel.setTextColor(NotificationViewModel.getColors(this.p()).labelColor);
        this.cardNumberLabel.setTextColor(NotificationViewModel.getColors(this.p()).labelColor);
        this.expiryLabel.setTextColor(NotificationViewModel.getColors(this.p()).labelColor);
        this.cvvLabel.setTextColor(NotificationViewModel.getColors(this.p()).labelColor);
        this.formContainer.setBackgroundColor(NotificationViewModel.getColors(this.p()).sectionBackground);
        this.styleEditText(this.cardNumberField);
        this.styleEditText(this.expiryField);
        this.styleEditText(this.cvvField);
        PiaButton button = this.payButton;
        button.setTextColor(NotificationViewModel.getColors(this.p()).buttonTextColor);
        // SRC_IN keeps the shape of the button's background while replacing its colour with
        // buttonColor.
        Drawable buttonBackground = button.getBackground();
        buttonBackground.setColorFilter(NotificationViewModel.getColors(this.p()).buttonColor, PorterDuff.Mode.SRC_IN);
        button.setBackground(buttonBackground);
    }

    /**
     * Gives an input the field fill, a width 3 stroke in the focus colour and corner radius 3,
     * reusing its current GradientDrawable so other settings on it stay.
     */
    public final void styleEditText(EditText editText) {
        editText.setTextColor(NotificationViewModel.getColors(this.p()).inputTextColor);
        GradientDrawable background = (GradientDrawable) editText.getBackground();
        // A field with no background gets a new GradientDrawable.
        if (background == null) {
            background = new GradientDrawable();
        }

        background.setCornerRadius(3.0F);
        background.setColor(NotificationViewModel.getColors(this.p()).fieldBackground);
        background.setStroke(3, NotificationViewModel.getColors(this.p()).focusedStroke);
        editText.setBackground(background);
        editText.setHintTextColor(NotificationViewModel.getColors(this.p()).hintColor);
    }

    /**
     * The thumb gets switchThumbColor in both states; the track takes switchOnColor or
     * switchOffColor by the checked state, each multiplied over the drawable.
     */
    public final void setSwitchTint(boolean isChecked) {
        this.cardSwitch.getThumbDrawable().setColorFilter(NotificationViewModel.getColors(this.p()).switchThumbColor, PorterDuff.Mode.MULTIPLY);
        if (isChecked) {
            this.cardSwitch.getTrackDrawable().setColorFilter(NotificationViewModel.getColors(this.p()).switchOnColor, PorterDuff.Mode.MULTIPLY);
        } else {
            this.cardSwitch.getTrackDrawable().setColorFilter(NotificationViewModel.getColors(this.p()).switchOffColor, PorterDuff.Mode.MULTIPLY);
        }

    }

    /**
     * Shows the brand icon at the end of the number field, or none for NOT_SUPPORTED_CREDIT_CARD,
     * then fits the CVV limit, hint and title to the brand.
     */
    public final void updateCardIcon(CardBrand brand) {
        if (brand != CardBrand.NOT_SUPPORTED_CREDIT_CARD) {
            this.cardNumberField.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            int iconRes = brand.iconRes;
            Drawable icon = u0.j_2.getDrawable(this.p(), iconRes);
            this.cardNumberField.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
        } else {
            this.cardNumberField.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        CvvTextWatcher listener = this.cvvWatcher;
        // The last entry of validLengths becomes the watcher's maxLength: for {3, 4} it is 4.
        int[] cvvLengths = brand.validLengths;
        listener.maxLength = cvvLengths[cvvLengths.length - 1];
        int hintRes;
        // The four-digit hint is used only when that last length is not 3 and the number field has
        // text; an empty number field keeps the other hint.
        if (cvvLengths[cvvLengths.length - 1] != 3 && !this.cardNumberField.getText().toString().isEmpty()) {
            hintRes = R.string.genericCardLabel4;
        } else {
            hintRes = 2131952083;
        }

        this.cvvField.setHint(u(hintRes));
        String cvvNameLabel = u(R.string.cvvName);
        // The CVV title names the brand through the cvvName format.
        this.titleView.setText(String.format(cvvNameLabel, CardBrand.getLabel(brand)));

    }


    /**
     * Puts the message on the number field with the background from createErrorBackground(false);
     * when updateFieldState is the caller, that background is replaced at its end.
     */
    public final void showCardNumberError(int messageResId) {
        EditText editText = getEditText(R.id.cc_number);
        String message = u(messageResId);
        editText.setError(message);
        GradientDrawable errorBackground = this.fieldController.createErrorBackground(false);
        editText.setBackground(errorBackground);
    }

    /**
     * Marks a field valid or invalid: clears its background, sets or clears the error text for
     * that field, and finally sets the background from createErrorBackground(isValid).
     */
    public final void updateFieldState(int fieldId, boolean isValid) {
        EditText editText = this.getEditText(fieldId);
        editText.setBackground(null);
        if (isValid) {
            editText.setError(null);
        } else {
            // CVV errors come from getErrorMessage, so they name the brand's CVV length.
            if (fieldId == R.id.cvv) {
                editText.setError(this.getErrorMessage());
            } else {
                String message;
                if (fieldId == R.id.expiry) {
                    editText.setError(this.u(R.string.invalidExpiry));
                } else if (fieldId == R.id.cc_number) {
                    // For the number the message depends on brand: a restricted one and, in mode
                    // 1, CardBrand.MAESTRO get their own messages and an icon refresh; anything
                    // else gets the generic invalid number text.
                    CardBrand brand = CardBrand.fromNumber(android.support.v4.media.session.a_2.i(editText.getText().toString()));
                    if (CardUtils.isRestricted(brand)) {
                        this.showCardNumberError(R.string.credit_card_not_supported);
                        this.updateCardIcon(brand);
                    } else if (AppConfig.getInstance().mode == 1) {
                        this.fieldController.getClass();
                        if (brand == CardBrand.MAESTRO) {
                            this.showCardNumberError(R.string.maestro_not_supported);
                            this.updateCardIcon(brand);
                        } else {
                            message = this.u(R.string.invalidCcNo);
                            editText.setError(message);
                        }
                    } else {
                        message = this.u(R.string.invalidCcNo);
                        editText.setError(message);
                    }
                }
            }
        }

        // This replaces any background showCardNumberError set above.
        GradientDrawable errorBackground = this.fieldController.createErrorBackground(isValid);
        editText.setBackground(errorBackground);
    }

    /**
     * Maps the three field ids to their views; any other id gives null.
     */
    public final EditText getEditText(int fieldId) {
        if (fieldId == R.id.cvv) {
            return this.cvvField;
        } else if (fieldId == R.id.expiry) {
            return this.expiryField;
        } else {
            return fieldId == R.id.cc_number ? this.cardNumberField : null;
        }
    }

    /**
     * Builds the CVV error from the brand read off the number field's current text.
     */
    public final String getErrorMessage() {
        String formatted = this.cardNumberField.getText().toString();
        CardBrand brand = CardBrand.fromNumber(android.support.v4.media.session.a_2.i(formatted));
        String errorMsg;
        if (brand != CardBrand.NOT_SUPPORTED_CREDIT_CARD) {
            Locale locale = Locale.ENGLISH;
            String realErrorMsg = u(R.string.invalidCvv);
            // The format gets the last validLengths entry, so a brand with {3, 4} reports 4; an
            // unsupported brand gets a generic invalid-card text instead.
            Object[] formatArgs = new Object[]{brand.validLengths[brand.validLengths.length - 1]};
            errorMsg = String.format(locale, realErrorMsg, formatArgs);
        } else {
            errorMsg = u(R.string.core_android_credit_card_invalid);
        }

        return errorMsg;
    }

    /**
     * Writes detectedCard under the key F reads, so F can restore it from saved state.
     */
    @Override
    public final void M(Bundle outState) {
        outState.putParcelable("BUNDLE_DETECTED_CREDIT_CARD", this.detectedCard);
    }

    /**
     * Returns the controller typed as BaseActivity, the interface it implements.
     */
    @Override
    public final BaseActivity getFieldController() {
        return this.fieldController;
    }
}

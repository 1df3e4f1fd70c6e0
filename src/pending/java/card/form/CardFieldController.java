/*
 * Checks and styles the fields of a CardPaymentFragment card form as the user types and moves
 * focus, and decides when the form is complete. Text watchers call onTextChanged and the fields'
 * focus listener calls onFocusChange; both rely on isFieldValid and report through the fragment's
 * updateFieldState. currentIndex is state shared by these paths: focus changes and moveToNextField
 * set it, and onTextChanged reads it to know which field was edited. complete is set when
 * moveToNextField finds no invalid field, which enables the pay button, and any later text change
 * clears it. attach must run first, because moveToNextField and onTextChanged dereference fragment
 * without a null check.
 */
package card.form;

import config.AppConfig;

import logging.Logger;

import notification.NotificationViewModel;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import base.AttachTarget;
import base.BaseActivity;

import cardbrand.CardBrand;

import cardutil.CardUtils;

import eu.quamera.pia.R;
import eu.quamera.pia.ui.custom.PiaButton;

import expiry.ExpiryValidator;

import formatting.CardFormatter;

import rules.CardRules;

import settings.EnumUtils;

import watcher.TextChangeListener;

import java.util.Calendar;
import java.util.Iterator;

public final class CardFieldController implements TextChangeListener, View.OnFocusChangeListener, BaseActivity {

    /**
     * Set by attach and nulled by release; after release isFieldValid returns false, and the
     * pay-button helpers and onFocusChange do nothing.
     */
    public CardPaymentFragment fragment;      // only reference to UI

    /**
     * Field ids in focus order: card number, expiry and, when EnumUtils.cvvRequired, cvv.
     * currentIndex indexes into this array and must stay below its length.
     */
    public int[] fieldIds;
    public int currentIndex;
    public boolean complete;

    public CardFormatter formatter;
    public Logger logger;
    public CardRules cardRules;
    public ExpiryValidator expiryValidator;

    @Override public void attach(AttachTarget fragment) {
        this.fragment = (CardPaymentFragment) fragment;
    }

    @Override
    public void release() {
        fragment = null;
    }

    @Override
    public void setCurrentIndex(int index) {
        this.currentIndex = index;
    }

    /**
     * Validates the field at currentIndex and marks it. Focus moves on only when that field is
     * valid, and it goes to the next still-invalid field after it, wrapping round the array.
     */
    @Override
    public void moveToNextField() {
        int fieldId = fieldIds[currentIndex];
        boolean valid = isFieldValid(fieldId);
        fragment.updateFieldState(fieldId, valid);
        if (!valid) return;
        // valid → advance
        int next = -1;
        // Visits every other index once, modulo the length: with three fields and currentIndex 2,
        // i runs 3 and 4, meaning fields 0 and 1, and stops at 5 because 5 % 3 is 2.
        for (int i = currentIndex + 1; i % fieldIds.length != currentIndex; i++) {
            if (!isFieldValid(fieldIds[i % fieldIds.length])) {
                next = i % fieldIds.length;
                break;
            }
        }
        if (next != -1) {
            fragment.getEditText(fieldIds[next]).requestFocus();
            currentIndex = next;
        } else {
            // No field is left invalid, so the keyboard is hidden from whichever view has focus
            // and the form is then marked complete.
            Activity activity = fragment.p();
            View view = activity.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager)
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            complete = true;
            fragment.fieldController.enablePayButton(fragment.payButton);
        }
    }

    /**
     * Alpha 1 and enabled here, 0.5 and disabled in disablePayButton, which is the state F sets
     * before any input; both skip when fragment or the button is null.
     */
    private void enablePayButton(PiaButton payButton) {
        if (fragment == null || payButton == null) return;
        payButton.setAlpha(1f);
        payButton.setEnabled(true);
    }

    private void disablePayButton(PiaButton payButton) {
        if (fragment == null || payButton == null) return;
        payButton.setAlpha(0.5f);
        payButton.setEnabled(false);
    }

    @Override
    public void onTextChanged(String raw) {
        // Any edit cancels a completed form, so the pay button comes back only when a later
        // moveToNextField finds every field valid.
        if (complete) {
            fragment.fieldController.disablePayButton(fragment.payButton);
        }
        complete = false;
        // The watcher passes only text, so the edited field is taken to be the one at
        // currentIndex, which onFocusChange keeps in step with focus.
        int fieldId = fieldIds[currentIndex];
        EditText field = fragment.getEditText(fieldId);
        field.setError(null);
        field.setBackground(null);
        // Clears any error look and rebuilds the plain background, adding the focus stroke only
        // when this field has focus.
        GradientDrawable bg = fragment.fieldController.createFieldBackground(field.hasFocus());
        field.setBackground(bg);

        if (fieldId == R.id.cc_number) {
            String digits = android.support.v4.media.session.a_2.i(raw);
            CardBrand brand = CardBrand.fromNumber(digits);
            // In mode 3 a CardBrand.MAESTRO number makes the switch unclickable, forces it off and
            // paints it with the off colour; any other brand makes it clickable again and restores
            // the tint for its state. Other modes show an error for that brand instead.
            if (AppConfig.getInstance().mode == 3) {
                boolean allow = brand != CardBrand.MAESTRO;
                fragment.cardSwitch.setClickable(allow);
                if (allow) {
                    fragment.setSwitchTint(fragment.cardSwitch.isChecked());
                } else {
                    fragment.cardSwitch.setChecked(false);
                    fragment.cardSwitch.getTrackDrawable()
                            .setColorFilter(NotificationViewModel.getColors(fragment.p()).switchOffColor, PorterDuff.Mode.MULTIPLY);
                    fragment.cardSwitch.getThumbDrawable()
                            .setColorFilter(NotificationViewModel.getColors(fragment.p()).switchOffColor, PorterDuff.Mode.MULTIPLY);
                }
            } else {
                if (brand == CardBrand.MAESTRO) {
                    fragment.showCardNumberError(R.string.maestro_not_supported);
                }
            }
            // Runs after the CardBrand.MAESTRO branch, so for a restricted brand this message
            // replaces any earlier one.
            if (CardUtils.isRestricted(brand)) {
                fragment.showCardNumberError(R.string.credit_card_not_supported);
            }
            fragment.updateCardIcon(brand);
            // cardRules gets the brand's validLengths, the same array updateCardIcon uses for the
            // CVV length.
            cardRules.cardLengths = brand.validLengths;

            // A CVV error message names the brand's CVV length, so an error already shown is
            // rewritten to match the new brand.
            if (fragment.cvvField != null && fragment.cvvField.getError() != null) {
                String cvvError = fragment.getErrorMessage();
                fragment.cvvField.setError(cvvError);
                fragment.cvvField.setBackground(fragment.fieldController.createErrorBackground(false));}
        }
    }

    private GradientDrawable createFieldBackground(boolean hasFocus) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(3.0F);
        background.setColor(NotificationViewModel.getColors(fragment.p()).fieldBackground);
        if (hasFocus) {
            background.setStroke(3, NotificationViewModel.getColors(fragment.p()).focusedStroke);
        }
        return background;
    }

    public GradientDrawable createErrorBackground(boolean isValid) {
        int borderColor;
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(3.0F);
        background.setColor(NotificationViewModel.getColors(fragment.p()).fieldBackground);
        if (isValid) {
            borderColor = NotificationViewModel.getColors(fragment.p()).errorStroke;
        } else {
            borderColor = NotificationViewModel.getColors(fragment.p()).normalStroke;
        }
        background.setStroke(3, borderColor);
        return background;
    }

    /**
     * Returns false for unknown field ids and once fragment is released; otherwise it checks the
     * current text of the matching field in the fragment.
     */
    public boolean isFieldValid(int fieldId) {
        if (fragment == null) return false;
        // card number field
        if (fieldId == R.id.cc_number) {
            // Mode 1 rejects CardBrand.MAESTRO before any other check, matching the message
            // updateFieldState shows in that mode.
            if (AppConfig.getInstance().mode == 1) {
                CardBrand brand = CardBrand.fromNumber(
                        android.support.v4.media.session.a_2.i(fragment.getEditText(R.id.cc_number).getText().toString()));
                if (brand == CardBrand.MAESTRO) return false;
            }
            String formatted = fragment.getEditText(fieldId).getText().toString();
            logger.getClass();
            String digits = android.support.v4.media.session.a_2.i(formatted);
            if (digits.isEmpty()) return false;
            CardBrand brand = CardBrand.fromNumber(digits);
            if (brand == CardBrand.NOT_SUPPORTED_CREDIT_CARD) return false;
            int length = digits.length();
            boolean lengthValid = false;
            // The length must equal one of brand.numberLengths; the loop stops on the first match.
            Iterator<?> lengths = brand.numberLengths.iterator();
            while (lengths.hasNext()) {
                if (length == ((Integer) lengths.next()).intValue()) {
                    lengthValid = true;
                    break;
                }
            }
            if (!lengthValid) return false;
            /* Luhn */ try {
                // Luhn sum walking from the last position, doubling every second value from the
                // right: for 18 the 8 counts as 8 and the 1 as 2, total 10, which passes because
                // it is a multiple of ten.
                int sum = 0;
                boolean alternate = false;

                for (int i = digits.length() - 1; i >= 0; i--) {
                    int n = Integer.parseInt(android.support.v4.media.session.a_2.P(i, i + 1, digits));
                    if (alternate) {
                        n *= 2;
                        // A doubled value from 10 to 18 becomes the sum of its digits: 14 becomes
                        // 4 + 1 = 5.
                        if (n > 9) n = (n % 10) + 1;
                    }
                    sum += n;
                    alternate = !alternate;
                }
                if (!(sum % 10 == 0)) return false;
            } catch (NumberFormatException e) {
                Log.e("b", "validate: ", e);
                return false;
            }
            // Restriction is checked last, so a restricted brand fails even with a valid length
            // and checksum.
            if (CardUtils.isRestricted(brand)) return false;
            return true;
        }

        // expiry field
        else if (fieldId == R.id.expiry) {
            String formatted = fragment.getEditText(fieldId).getText().toString();
            expiryValidator.getClass();
            String digits = android.support.v4.media.session.a_2.i(formatted);
            // At least four characters are needed, two for the month and the rest for the year.
            if (digits.isEmpty() || digits.length() < 4) return false;

            try {
                int month = Integer.parseInt(android.support.v4.media.session.a_2.P(0, 2, digits));
                if (month < 1 || month > 12) return false;
                // Everything after the month is read as a year counted from 2000, so two digits yy
                // become 20yy.
                int year = Integer.parseInt(android.support.v4.media.session.a_2.P(2, digits.length(), digits)) + 2000;
                int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
                // Calendar.MONTH counts from 0, hence month - 1: month 5 in the current year
                // passes while Calendar.MONTH is at most 4. Later years pass only up to ten years
                // ahead.
                return (year == currentYear && month - 1 >= currentMonth) || (year > currentYear && year <= currentYear + 10);
            } catch (NumberFormatException e1) {
                return false;
            }
        }

        // cvv field
        else if (fieldId == R.id.cvv) {
            // Without a required CVV the field counts as valid; otherwise the rule is
            // cardRules.isValidCvv.
            if (EnumUtils.cvvRequired) {
                String cvv = fragment.getEditText(fieldId).getText().toString();
                return cardRules.isValidCvv(cvv);
            }
            else
                return true;
        }
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (fragment == null) return;

        if (hasFocus) {
            // Points currentIndex at the focused field so later text changes apply to it; an id
            // not in fieldIds leaves it unchanged.
            for (int i = 0; i < fieldIds.length; i++) {
                if (fieldIds[i] == v.getId()) {
                    currentIndex = i;
                }
            }
            EditText focusedField = (EditText) v;
            if (focusedField != null) {
                // Adds the focus stroke to the field's existing background object, keeping its
                // fill and corners.
                GradientDrawable background = (GradientDrawable) focusedField.getBackground();
                if (hasFocus) {
                    background.setStroke(3, NotificationViewModel.getColors(fragment.p()).focusedStroke);
                }
                focusedField.setBackground(background);
            }
        }

        boolean valid = isFieldValid(v.getId());
        // The state is shown when the field is valid, when it loses focus, or when it gains focus
        // holding text; an empty field that just gained focus gets no error.
        if (valid || (hasFocus && !(((EditText) v).getText()).toString().isEmpty()) || !hasFocus) {
            fragment.updateFieldState(v.getId(), valid);
        }
    }

    @Override public void onViewDetached() {}
}

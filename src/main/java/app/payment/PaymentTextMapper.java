/*
 * Turns payment state into display text through one Function1, where _mapperKind fixes which text
 * is built. Kind 0 gives a description from a PaymentProcessor, kind 1 a payment method label from
 * a PaymentProcessingResponse, and kinds 2 and 3 the primary and secondary button texts from a
 * MappedStatus. Any other kind gives a status label from a PaymentProcessor. Strings come from the
 * owning view model's getString, and localized values come from its language field. Most switches
 * test enum ordinals, so reordering those enums changes which text appears.
 */
package app.payment;

import app.checkout.PaymentProcessor;
import app.checkout.PaymentTransactionViewState;

import com.jalviza.arrow.R;
import com.jalviza.arrow.data.api.CreditCardInfo;
import com.jalviza.arrow.data.api.PaymentMethod;
import com.jalviza.arrow.data.api.PaymentMethodType;
import com.jalviza.arrow.data.api.PaymentProcessingResponse;
import com.jalviza.arrow.data.api.PaymentProcessingResult;
import com.jalviza.arrow.data.model.LanguageString;
import com.jalviza.arrow.util.CommonUtilsKt;
import com.jalviza.arrow.util.PaymentSwitchMaps;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class PaymentTextMapper extends Lambda<Object> implements Function1<Object, Object> {
    /**
     * Fixed at construction; the object passed to invoke must have the type that kind expects, or
     * the cast throws ClassCastException.
     */
    public final int _mapperKind;
    public final PaymentStatusViewModel viewModel;

    public PaymentTextMapper(PaymentStatusViewModel paymentViewModel, int mapperKind) {
        super(1);
        this._mapperKind = mapperKind;
        this.viewModel = paymentViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this._mapperKind) {
            case 0: {
                PaymentProcessor paymentProcessor = (PaymentProcessor) obj;
                // cases are ordinals of the state machine's state
                switch (paymentProcessor.getState().ordinal()) {
                    case 0:
                    case 1:
                    case 4:
                    case 5:
                    case 9:
                        break;
                    case 2:
                    case 7: {
                        // Only the first entry of the error descriptions is used, a list of
                        // per-language lines. A missing entry becomes an empty list, so the lookup
                        // then falls back to empty text.
                        List errorDescription = (List) CollectionsKt.firstOrNull(paymentProcessor.getErrorDescription());
                        if (errorDescription == null) {
                            errorDescription = CollectionsKt.emptyList();
                        }
                        String language = this.viewModel.language;
                        // LambdaWrapper(12) in place (its body stands nowhere): no text when no line is in the language.
                        String localized = CommonUtilsKt.getLocalizedString(errorDescription, language, () -> "");
                        return localized != null ? localized : "";
                    }
                    case 3:
                        return this.viewModel.getString(R.string.payment_status_error);
                    case 6: {
                        // Requires the process response's data to be a PaymentProcessingResult
                        // with a processed payment; the method itself may be null.
                        PaymentMethod paymentMethod = ((PaymentProcessingResult) paymentProcessor.getProcessResponse().getData()).getProcessPayment().getPaymentMethod();
                        // The switch map turns the transaction status into a case number. A status
                        // that reaches no listed case breaks out to the empty text.
                        switch (PaymentSwitchMaps.$SwitchMap$com$posti$arrow$data$api$PaymentTransactionStatus[paymentProcessor.getTransactionStatus().ordinal()]) {
                            case 1:
                            case 2: {
                                // For statuses 1 and 2, only method index 1 gets the paid-card
                                // text; a null type becomes -1 and, like any other method, ends in
                                // empty text.
                                PaymentMethodType type = paymentMethod != null ? paymentMethod.getType() : null;
                                int methodIndex = type == null ? -1 : PaymentSwitchMaps.$SwitchMap$com$posti$arrow$data$api$PaymentMethodType[type.ordinal()];
                                if (methodIndex != 1) {
                                    break;
                                } else {
                                    return this.viewModel.getString(R.string.payment_description_paid_card);
                                }
                            }
                            case 3:
                                // Only a retryable PaymentTransactionViewState supplies its own
                                // status text resource; any other processor gets empty text here.
                                if (paymentProcessor instanceof PaymentTransactionViewState) {
                                    PaymentTransactionViewState paymentTransactionViewState = (PaymentTransactionViewState) paymentProcessor;
                                    if (paymentTransactionViewState.retryable) {
                                        return this.viewModel.getString(paymentTransactionViewState.getPaymentStatusTextRes());
                                    }
                                }
                                break;
                            case 4: {
                                // Method index 1 gives the unknown-card text and index 2 the
                                // unknown-other text; any other method, or a null type (-1), gives
                                // empty text.
                                PaymentMethod processedMethod = ((PaymentProcessingResult) paymentProcessor.getProcessResponse().getData()).getProcessPayment().getPaymentMethod();
                                PaymentMethodType type = processedMethod != null ? processedMethod.getType() : null;
                                int methodIndex = type == null ? -1 : PaymentSwitchMaps.$SwitchMap$com$posti$arrow$data$api$PaymentMethodType[type.ordinal()];
                                if (methodIndex == 1) {
                                    return this.viewModel.getString(R.string.payment_description_unknown_card);
                                }
                                if (methodIndex != 2) {
                                    break;
                                } else {
                                    return this.viewModel.getString(R.string.payment_description_unknown_other);
                                }
                            }
                            case 5:
                                return this.viewModel.getString(R.string.payment_description_cancelled);
                        }
                        break;
                    }
                    case 8:
                        // In state 8, a cancelled transaction (case 5) reads as cancelled, and
                        // every other status shows the generic error text.
                        switch (PaymentSwitchMaps.$SwitchMap$com$posti$arrow$data$api$PaymentTransactionStatus[paymentProcessor.getTransactionStatus().ordinal()]) {
                            case 5:
                                return this.viewModel.getString(R.string.payment_description_cancelled);
                            default:
                                return this.viewModel.getString(R.string.payment_status_error);
                        }
                    default:
                        // Ordinals 0 to 9 all have a case, so only a state ordinal of 10 or more
                        // throws here.
                        throw new NoWhenBranchMatchedException();
                }
                // Reached by states 0, 1, 4, 5 and 9 and by every inner break in state 6.
                return "";
            }
            case 1: {
                PaymentProcessingResponse paymentProcessingResponse = (PaymentProcessingResponse) obj;
                // A null response and a response without a payment method both give empty text.
                PaymentMethod paymentMethod = paymentProcessingResponse != null ? paymentProcessingResponse.getPaymentMethod() : null;
                String language = this.viewModel.language;
                if (paymentMethod == null) {
                    return "";
                }
                PaymentMethodType type = paymentMethod.getType();
                // A null type maps to -1 and so takes the description lookup, like any non-card
                // type.
                switch (type == null ? -1 : PaymentSwitchMaps.$SwitchMap$com$posti$arrow$data$api$PaymentMethodType[type.ordinal()]) {
                    case 1: {
                        CreditCardInfo card = paymentMethod.getCard();
                        if (card == null) {
                            return "";
                        }
                        String maskedPan = card.getMaskedPan();
                        // group the masked number in blocks of four and show '*' as bullets
                        String groupedPan = maskedPan != null ? String.join(" ", StringsKt.chunked(maskedPan, 4)) : null;
                        if (groupedPan == null) {
                            return "";
                        }
                        return groupedPan.replace('*', (char) 8226);
                    }
                    default: {
                        LanguageString match = null;
                        // Takes the first description whose language equals the view model's
                        // language exactly; there is no fallback to another language. No match, or
                        // a null value, gives empty text. The description list itself is iterated,
                        // so it must not be null.
                        for (LanguageString languageString : paymentMethod.getDescription()) {
                            if (Intrinsics.areEqual(languageString.getLang(), language)) {
                                match = languageString;
                                break;
                            }
                        }
                        String value = match != null ? match.getValue() : null;
                        return value == null ? "" : value;
                    }
                }
            }
            case 2: {
                MappedStatus mappedStatus = (MappedStatus) obj;
                // cases are ordinals of MappedStatus
                switch (mappedStatus.ordinal()) {
                    case 0:
                    case 1:
                        return "";
                    case 2:
                    case 4:
                    case 5:
                        return this.viewModel.getString(R.string.common_button_close);
                    case 6:
                        return this.viewModel.getString(R.string.payment_card_instructions);
                    case 3:
                        return this.viewModel.getString(R.string.payment_button_try_again);
                }
                break;
            }
            case 3: {
                MappedStatus mappedStatus = (MappedStatus) obj;
                // cases are ordinals of MappedStatus
                switch (mappedStatus.ordinal()) {
                    case 0:
                    case 1:
                    case 2:
                    case 4:
                    case 5:
                        return "";
                    case 3:
                    case 6:
                        return this.viewModel.getString(R.string.common_button_close);
                }
                break;
            }
            default: {
                // Every kind other than 0 to 3 lands here; the view model uses kind 4 for this
                // branch.
                PaymentProcessor paymentProcessor = (PaymentProcessor) obj;
                // cases are ordinals of the state machine's state
                switch (paymentProcessor.getState().ordinal()) {
                    case 2:
                    case 3:
                    case 7:
                        return this.viewModel.getString(R.string.payment_status_failed);
                    case 6:
                        // This switch tests the enum constants directly, not ordinals: only
                        // IN_REVIEW and SUCCESSFUL have a label, and any other status gives empty
                        // text.
                        switch (paymentProcessor.getTransactionStatus()) {
                            case IN_REVIEW:
                                return this.viewModel.getString(R.string.payment_status_in_review);
                            case SUCCESSFUL:
                                return this.viewModel.getString(R.string.payment_status_paid);
                            default:
                                return "";
                        }
                    case 8:
                        return this.viewModel.getString(R.string.payment_status_unknown);
                }
                // Unlike kind 0, an unlisted state ordinal here gives empty text rather than an
                // exception.
                return "";
            }
        }
        // Reached only from kinds 2 and 3 when the MappedStatus ordinal matches none of their
        // cases.
        throw new NoWhenBranchMatchedException();
    }
}

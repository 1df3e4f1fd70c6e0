/*
 * Shared RxJava callback objects: one class implements Consumer, Function, Predicate and
 * BiFunction, and the kind fixed at construction picks the branch each method runs. The static
 * constants give one instance per kind from 0 to 16. A kind with no case in a method reaches that
 * method's default branch, which casts the argument to that branch's type, so using a kind with
 * the wrong interface either takes the default path or fails with ClassCastException.
 */
package app.login.viewmodel;

import com.jalviza.arrow.data.api.GraphQLResponse;
import com.jalviza.arrow.util.CommonUtilsKt;

import app.pdf.CachedPdf;

import J5.Logger;

import kotlin.jvm.internal.Intrinsics;

public final class RxCallbacks implements io.reactivex.rxjava3.functions.Consumer, io.reactivex.rxjava3.functions.Function, io.reactivex.rxjava3.functions.Predicate, io.reactivex.rxjava3.functions.BiFunction {
    public static final RxCallbacks TOKEN_ERROR = new RxCallbacks(0);
    public static final RxCallbacks NEEDS_ONE_ACCOUNT_STATE = new RxCallbacks(1);
    public static final RxCallbacks URL_LOADED_STATE = new RxCallbacks(2);
    public static final RxCallbacks RESPONSE_TO_TRUE = new RxCallbacks(3);
    public static final RxCallbacks LANGUAGE_ERROR = new RxCallbacks(4);
    public static final RxCallbacks IS_DOWNLOAD = new RxCallbacks(5);
    public static final RxCallbacks HAS_PDF = new RxCallbacks(6);
    public static final RxCallbacks PDF_PRESENT = new RxCallbacks(7);
    public static final RxCallbacks PDF_OF = new RxCallbacks(8);
    public static final RxCallbacks PDF_AVAILABLE = new RxCallbacks(9);
    public static final RxCallbacks EXTRACT_PDF = new RxCallbacks(10);
    public static final RxCallbacks IS_SHARE = new RxCallbacks(11);
    public static final RxCallbacks PICK_PDF = new RxCallbacks(12);
    public static final RxCallbacks UNWRAP_PDF = new RxCallbacks(13);
    public static final RxCallbacks PDF_LABEL = new RxCallbacks(14);
    public static final RxCallbacks PDF_SUCCESS = new RxCallbacks(15);
    public static final RxCallbacks PDF_ERROR = new RxCallbacks(16);
    public final int kind;

    public RxCallbacks(int i) {
        this.kind = i;
    }

    @Override
    public final void accept(Object obj) {
        // Kind 0 logs through Logger.e() without using the throwable; every other kind,
        // LANGUAGE_ERROR included, logs it under the updateUserSelectedLanguageToSettings label.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter((Throwable) obj, "it");
                Logger.e();
                break;
            default:
                Throwable err = (Throwable) obj;
                Intrinsics.checkNotNullParameter(err, "err");
                CommonUtilsKt.logError("updateUserSelectedLanguageToSettings", err);
                break;
        }
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 1:
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(str, "url");
                // Mask 2 clears error, so the state carries only the URL as param;
                // NEEDS_ONE_ACCOUNT_STATE and URL_LOADED_STATE differ only in the status they set.
                return new LoginState(LoginStatus.NEEDS_ONE_ACCOUNT, null, str, 2);
            case 2:
                String str2 = (String) obj;
                Intrinsics.checkNotNullParameter(str2, "it");
                return new LoginState(LoginStatus.URL_LOADED, null, str2, 2);
            case 3:
                GraphQLResponse it = (GraphQLResponse) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                // Any response maps to TRUE; its content is not read.
                return Boolean.TRUE;
            case 8:
                PdfResponse it2 = (PdfResponse) obj;
                Intrinsics.checkNotNullParameter(it2, "it");
                CachedPdf pdf = it2.pdf;
                // Kinds 8, 10 and 13 unwrap the same way and throw NullPointerException when pdf
                // is null, so they need a preceding filter such as the pdf != null predicates.
                Intrinsics.checkNotNull(pdf);
                return pdf;
            case 10:
                PdfResponse it3 = (PdfResponse) obj;
                Intrinsics.checkNotNullParameter(it3, "it");
                CachedPdf pdf2 = it3.pdf;
                Intrinsics.checkNotNull(pdf2);
                return pdf2;
            case 13:
                PdfResponse it4 = (PdfResponse) obj;
                Intrinsics.checkNotNullParameter(it4, "it");
                CachedPdf pdf3 = it4.pdf;
                Intrinsics.checkNotNull(pdf3);
                return pdf3;
            case 14:
                String it5 = (String) obj;
                // Ignores the input string and always yields the label PDF.
                return "PDF";
            case 15:
                CachedPdf it6 = (CachedPdf) obj;
                Intrinsics.checkNotNullParameter(it6, "it");
                // Kind 15 wraps a file as a success response and the default branch, used by
                // PDF_ERROR, wraps a throwable as an error response, so both outcomes travel as
                // one PdfResponse type.
                return new PdfResponse(it6, null);
            default:
                Throwable it7 = (Throwable) obj;
                Intrinsics.checkNotNullParameter(it7, "it");
                return new PdfResponse(null, it7);
        }
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            // Kinds 5 and 11 keep only DOWNLOAD or SHARE actions; the pdf != null branches, the
            // default included, keep only responses holding a file.
            case 5:
                PdfAction action = (PdfAction) obj;
                return action == PdfAction.DOWNLOAD;
            case 7:
                PdfResponse it = (PdfResponse) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                return it.pdf != null;
            case 9:
                PdfResponse it2 = (PdfResponse) obj;
                Intrinsics.checkNotNullParameter(it2, "it");
                return it2.pdf != null;
            case 11:
                PdfAction action2 = (PdfAction) obj;
                return action2 == PdfAction.SHARE;
            default:
                PdfResponse it3 = (PdfResponse) obj;
                Intrinsics.checkNotNullParameter(it3, "it");
                return it3.pdf != null;
        }
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        // Pairs an action with a response and keeps only the response; the action is cast but not
        // used, and kind does not matter here.
        PdfAction action = (PdfAction) obj;
        PdfResponse it = (PdfResponse) obj2;
        Intrinsics.checkNotNullParameter(it, "pdf");
        return it;
    }
}

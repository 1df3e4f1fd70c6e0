/*
 * Consumer side effects for PdfViewModel's streams, chosen by type: clearing the loading flag or
 * storing the fetched file.
 */
package app.login.viewmodel;

import app.pdf.CachedPdf;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.functions.Consumer;

public final class PdfResultHandler implements Consumer {
    public final int type;
    public final PdfViewModel viewModel;

    public PdfResultHandler(PdfViewModel viewModel, int type) {
        this.type = type;
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object obj) {
        // Type 0 expects a PdfResponse and type 1 a Throwable, and both post false to isLoading.
        // Any other type stores the CachedPdf as downloadedPdf, which PdfDownloader does with type
        // 2 before the result is mapped.
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter((PdfResponse) obj, "it");
                this.viewModel.isLoading.postValue(Boolean.FALSE);
                return;
            case 1:
                Intrinsics.checkNotNullParameter((Throwable) obj, "it");
                this.viewModel.isLoading.postValue(Boolean.FALSE);
                return;
            default:
                CachedPdf cachedPdf = (CachedPdf) obj;
                Intrinsics.checkNotNullParameter(cachedPdf, "it");
                this.viewModel.downloadedPdf = cachedPdf;
                return;
        }
    }
}

/*
 * Value type carrying the outcome of one PDF request, as a cached file, a throwable, or both left
 * null.
 */
package app.login.viewmodel;

import app.pdf.CachedPdf;

import kotlin.jvm.internal.Intrinsics;

public final class PdfResponse {
    public final CachedPdf pdf;
    public final Throwable throwable;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PdfResponse)) {
            return false;
        }
        PdfResponse pdfResponse = (PdfResponse) obj;
        // Both fields are compared null-safely, so two responses with null pdf and equal
        // throwables are equal.
        return Intrinsics.areEqual(this.pdf, pdfResponse.pdf) && Intrinsics.areEqual(this.throwable, pdfResponse.throwable);
    }

    @Override
    public final int hashCode() {
        CachedPdf cachedPdf = this.pdf;
        // Example: a null pdf and a throwable hashing to 7 give 0 * 31 + 7 = 7.
        int hash = (cachedPdf == null ? 0 : cachedPdf.hashCode()) * 31;
        Throwable throwable = this.throwable;
        return hash + (throwable != null ? throwable.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "PdfResponse(pdf=" + this.pdf + ", throwable=" + this.throwable + ")";
    }

    public PdfResponse(CachedPdf cachedPdf, Throwable th) {
        this.pdf = cachedPdf;
        this.throwable = th;
    }
}

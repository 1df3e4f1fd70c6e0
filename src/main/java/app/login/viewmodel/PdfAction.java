package app.login.viewmodel;

/** What the PDF screen asks of the loaded document (PdfViewModel.requestSubject; PdfLoadEvent elsewhere). */
public enum PdfAction {
    /**
     * DOWNLOAD and SHARE both act on the same loaded document.
     */
    DOWNLOAD,
    SHARE
}

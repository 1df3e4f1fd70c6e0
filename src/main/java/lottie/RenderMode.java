/*
 * Enumerates three rendering choices: automatic, hardware and software.
 */
package lottie;

public enum RenderMode {
    AUTOMATIC,
    HARDWARE,
    SOFTWARE;

    private RenderMode() {
    }
}

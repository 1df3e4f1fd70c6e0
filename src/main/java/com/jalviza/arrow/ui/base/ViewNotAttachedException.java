/*
 * Unchecked exception with a fixed message for a presenter that has no attached view.
 */
package com.jalviza.arrow.ui.base;

public class ViewNotAttachedException extends RuntimeException {
    public ViewNotAttachedException() {
        super("No view attached to the presenter.");
    }
}

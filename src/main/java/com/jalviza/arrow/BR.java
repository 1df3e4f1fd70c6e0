package com.jalviza.arrow;

/**
 * The app's BR class, which the data binding compiler generates (it does not run here; written by hand like
 * R's public ids): the ids of the layouts' binding variables the code uses, with the values the generated
 * bindings use (notifyPropertyChanged(3) after setViewModel).
 */
public class BR {
    public static final int _all = 0;
    public static final int viewModel = 3;
}

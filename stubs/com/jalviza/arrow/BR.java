// Stand-in for the app's generated BR class (made by the data binding compiler, which does not run here):
// the ids of the layouts' binding variables, as the generated bindings use them (notifyPropertyChanged(3)
// after setViewModel).
package com.jalviza.arrow;

public class BR {
    public static final int _all = 0;
    public static final int viewModel = 3;
}

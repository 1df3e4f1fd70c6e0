/*
 * Each call answers one of three questions about the fragment's host activity, chosen by a fixed
 * integer set at construction: its ViewModelStore, its default CreationExtras, or its default
 * ViewModelProvider.Factory. Kinds 0 to 20 cycle through store, extras and factory in that order,
 * so kind modulo 3 picks the answer. Kind 21 breaks the cycle by returning the fragment itself,
 * and from 22 on the cycle restarts at store. Nothing is cached: every call goes back to
 * requireActivity(), so the answer follows whatever activity the fragment is attached to at that
 * moment.
 */
package app.mfa;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Supplies the host activity's view model store, creation extras or factory, selected by kind.
public final class ActivityStoreGetter extends Lambda implements Function0 {
    /**
     * The fragment whose host activity is asked on each call; it is also the value handed back for
     * kind 21.
     */
    public final Fragment fragment;
    /**
     * Chooses the branch in invoke() and is fixed for the object's lifetime, so one instance
     * always yields the same kind of answer.
     */
    public final int kind;

    /**
     * Passing 0 to Lambda declares a zero-argument function, matching Function0; note the int
     * comes first and the fragment second.
     */
    public ActivityStoreGetter(int i, Fragment fragment) {
        super(0);
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // requireActivity() throws IllegalStateException when the fragment is not attached, so
        // every branch except 21 may only run while it is. For example, kind 7 gives 7 mod 3 = 1,
        // the creation extras. Kind 22 would give 1 by the same rule, but it returns the store
        // because of the shift at 21.
        switch (this.kind) {
            case 0:
                ViewModelStore h = this.fragment.requireActivity().getViewModelStore();
                // A null store fails here, with the quoted expression as the message, instead of
                // reaching the caller.
                Intrinsics.checkNotNullExpressionValue(h, "requireActivity().viewModelStore");
                return h;
            case 1:
                // The extras are returned as they are, without the null check that the store and
                // factory branches apply.
                return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            case 2:
                ViewModelProvider.Factory e = this.fragment.requireActivity().getDefaultViewModelProviderFactory();
                Intrinsics.checkNotNullExpressionValue(e, "requireActivity().defaultViewModelProviderFactory");
                return e;
            case 3:
                ViewModelStore h2 = this.fragment.requireActivity().getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(h2, "requireActivity().viewModelStore");
                return h2;
            case 4:
                return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            case 5:
                ViewModelProvider.Factory e2 = this.fragment.requireActivity().getDefaultViewModelProviderFactory();
                Intrinsics.checkNotNullExpressionValue(e2, "requireActivity().defaultViewModelProviderFactory");
                return e2;
            case 6:
                ViewModelStore h3 = this.fragment.requireActivity().getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(h3, "requireActivity().viewModelStore");
                return h3;
            case 7:
                return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            case 8:
                ViewModelProvider.Factory e3 = this.fragment.requireActivity().getDefaultViewModelProviderFactory();
                Intrinsics.checkNotNullExpressionValue(e3, "requireActivity().defaultViewModelProviderFactory");
                return e3;
            case 9:
                ViewModelStore h4 = this.fragment.requireActivity().getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(h4, "requireActivity().viewModelStore");
                return h4;
            case 10:
                return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            case 11:
                ViewModelProvider.Factory e4 = this.fragment.requireActivity().getDefaultViewModelProviderFactory();
                Intrinsics.checkNotNullExpressionValue(e4, "requireActivity().defaultViewModelProviderFactory");
                return e4;
            case 12:
                ViewModelStore h5 = this.fragment.requireActivity().getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(h5, "requireActivity().viewModelStore");
                return h5;
            case 13:
                return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            case 14:
                ViewModelProvider.Factory e5 = this.fragment.requireActivity().getDefaultViewModelProviderFactory();
                Intrinsics.checkNotNullExpressionValue(e5, "requireActivity().defaultViewModelProviderFactory");
                return e5;
            case 15:
                ViewModelStore h6 = this.fragment.requireActivity().getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(h6, "requireActivity().viewModelStore");
                return h6;
            case 16:
                return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            case 17:
                ViewModelProvider.Factory e6 = this.fragment.requireActivity().getDefaultViewModelProviderFactory();
                Intrinsics.checkNotNullExpressionValue(e6, "requireActivity().defaultViewModelProviderFactory");
                return e6;
            case 18:
                ViewModelStore h7 = this.fragment.requireActivity().getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(h7, "requireActivity().viewModelStore");
                return h7;
            case 19:
                return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            case 20:
                ViewModelProvider.Factory e7 = this.fragment.requireActivity().getDefaultViewModelProviderFactory();
                Intrinsics.checkNotNullExpressionValue(e7, "requireActivity().defaultViewModelProviderFactory");
                return e7;
            case 21:
                // The only branch that does not touch the activity: it hands back the fragment
                // itself, so it works even when the fragment is detached.
                return this.fragment;
            case 22:
                // From here the order restarts: 22 store, 23 extras, 24 factory, 25 store, 26
                // extras.
                ViewModelStore h8 = this.fragment.requireActivity().getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(h8, "requireActivity().viewModelStore");
                return h8;
            case 23:
                return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            case 24:
                ViewModelProvider.Factory e8 = this.fragment.requireActivity().getDefaultViewModelProviderFactory();
                Intrinsics.checkNotNullExpressionValue(e8, "requireActivity().defaultViewModelProviderFactory");
                return e8;
            case 25:
                ViewModelStore h9 = this.fragment.requireActivity().getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(h9, "requireActivity().viewModelStore");
                return h9;
            case 26:
                return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            // Every kind above 26, and any negative kind, lands here and gets the factory.
            default:
                ViewModelProvider.Factory e9 = this.fragment.requireActivity().getDefaultViewModelProviderFactory();
                Intrinsics.checkNotNullExpressionValue(e9, "requireActivity().defaultViewModelProviderFactory");
                return e9;
        }
    }
}

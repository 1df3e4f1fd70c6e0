/*
 * View model whose enabledLive combines title validity with enabledSource: titleSource goes
 * through StateMapper.IS_VALID into titleLive, and each of the two ToggleStateUpdater kinds is
 * registered on one input and combines it with the other's current value. boolSource, starting at
 * FALSE, is paired with StateMapper.DESCRIPTION for isLoading.
 */
package app.login.viewmodel;

import A7.D_2;

import androidx.lifecycle.A_2;
import androidx.lifecycle.B_2;
import androidx.lifecycle.Q_2;
import androidx.lifecycle.W_2;

import com.jalviza.arrow.util.DefaultLiveData;
import com.jalviza.arrow.util.Downloader;

import io.reactivex.disposables.CompositeDisposable;

public final class ActionStateViewModel extends W_2 {
    public Downloader downloader;
    public final B_2 boolSource;
    public final A_2 isLoading;
    public final DefaultLiveData titleSource;
    public final A_2 titleLive;
    public final DefaultLiveData enabledSource;
    public final A_2 enabledLive;
    public final CompositeDisposable disposables;

    public ActionStateViewModel() {
        B_2 source = new B_2();
        Boolean initial = Boolean.FALSE;
        source.j(initial);
        this.boolSource = source;
        this.isLoading = Q_2.h(this.boolSource, StateMapper.DESCRIPTION);
        this.titleSource = new DefaultLiveData("");
        this.titleLive = Q_2.h(this.titleSource, StateMapper.IS_VALID);
        this.enabledSource = new DefaultLiveData(initial);
        this.enabledLive = new A_2();
        this.disposables = new CompositeDisposable();
        // Kind 0 pairs with titleLive and reads enabledSource; kind 1 pairs with enabledSource and
        // reads titleLive.
        this.enabledLive.l(this.titleLive, new D_2(17, new ToggleStateUpdater(this, 0)));
        this.enabledLive.l(this.enabledSource, new D_2(17, new ToggleStateUpdater(this, 1)));
    }

    @Override
    public final void e() {
        // CompositeDisposable.clear disposes every held subscription but leaves the container
        // usable.
        this.disposables.clear();
    }
}

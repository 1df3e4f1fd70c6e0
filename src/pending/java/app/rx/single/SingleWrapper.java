/*
 * Wraps a source single and chooses at subscription the observer placed between it and the caller:
 * kinds 0 and 1 use a SingleDelegatingObserver that runs extra on error or on success, and any
 * other kind uses extra as a SingleResumeNextObserver's resume function.
 */
package app.rx.single;

import r8.o_2;
import r8.p_2;

import app.functional.e_2;

public final class SingleWrapper extends o_2 {
    public final int kind;
    public final o_2 source;
    /**
     * Must be a d_2 for kinds 0 and 1 and an e_2 otherwise, since the observers cast it.
     */
    public final Object extra;

    public SingleWrapper(o_2 source, Object object, int n) {
        this.kind = n;
        this.source = source;
        this.extra = object;
    }

    @Override
    public final void d(p_2 observer) {
        switch (this.kind) {
            case 0: {
                SingleDelegatingObserver delegatingObserver = new SingleDelegatingObserver(this, observer, 0);
                this.source.c(delegatingObserver);
                return;
            }
            case 1: {
                SingleDelegatingObserver delegatingObserver = new SingleDelegatingObserver(this, observer, 1);
                this.source.c(delegatingObserver);
                return;
            }
            default: {
                SingleResumeNextObserver resumeNextObserver = new SingleResumeNextObserver(observer, (e_2) this.extra);
                this.source.c(resumeNextObserver);
                return;
            }
        }
    }
}

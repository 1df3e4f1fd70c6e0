package app.notifications;

import E9.k_2;

import java.util.List;

/**
 * The four shared instances differ only in kind, and a() handles every kind alike; apply_2 answers
 * whether a list is non-empty.
 */
public final class CallbackHolder implements Q8.n, Q8.f_2 {
    public final int kind;

    public static final CallbackHolder FIRST  = new CallbackHolder(0);
    public static final CallbackHolder SECOND = new CallbackHolder(1);
    public static final CallbackHolder THIRD  = new CallbackHolder(2);
    public static final CallbackHolder FOURTH = new CallbackHolder(3);

    public CallbackHolder(int kind) {
        this.kind = kind;
    }

    @Override
    public void a(Object obj) {
        // every kind reports the throwable the same way
        switch (kind) {
            case 0: {
                // Throws ClassCastException when handed anything other than a Throwable.
                Throwable it = (Throwable) obj;
                k_2.e(it, "it");
                it.printStackTrace();
                break;
            }
            case 1: {
                Throwable it = (Throwable) obj;
                k_2.e(it, "it");
                it.printStackTrace();
                break;
            }
            case 2: {
                Throwable it = (Throwable) obj;
                k_2.e(it, "it");
                it.printStackTrace();
                break;
            }
            default: {
                Throwable it = (Throwable) obj;
                k_2.e(it, "it");
                it.printStackTrace();
                break;
            }
        }
    }

    @Override
    public Object apply_2(Object obj) {
        List it = (List) obj;
        k_2.e(it, "it");
        // An empty list gives false; one or more elements give true.
        return Boolean.valueOf(it.size() > 0);
    }
}

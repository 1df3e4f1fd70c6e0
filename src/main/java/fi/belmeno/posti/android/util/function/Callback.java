package fi.belmeno.posti.android.util.function;

/** Gets a value when it is ready or chosen (a selection, a loaded item). */
public interface Callback<T> {
    /**
     * visitChildren calls this for every view in the tree, the root first.
     */
    void accept(T value);
}

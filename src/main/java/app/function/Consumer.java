package app.function;

/** A value consumer (MultiHandler). */
public interface Consumer {
    /**
     * Takes one value of any type and returns nothing.
     */
    void accept(Object value);
}

package app.function;

/** A value function (MultiHandler). */
public interface Function {
    /**
     * Maps one untyped value to another untyped value.
     */
    Object apply(Object value);
}

package reflect;

/** Captures its type argument in the subclass's generic superclass (read by TypeLiteral). */
public abstract class TypeCapture<T> {
}

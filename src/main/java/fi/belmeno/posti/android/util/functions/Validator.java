package fi.belmeno.posti.android.util.functions;

/** Tells whether a value is acceptable. */
public interface Validator<T> {
    /**
     * NonEmptyValidator returns false for null and blank text.
     */
    boolean validate(T value);
}

package U8;

/** Holds the shared preferences a preference listener was registered on, so it can be unregistered. */
public final class PreferenceHolder {
    /**
     * Typed as Object, so any use needs a cast.
     */
    public Object preferences;
}

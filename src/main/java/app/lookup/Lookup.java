package app.lookup;

/** Looks up a key factory by algorithm (MultiHandler). */
public interface Lookup {
    /**
     * May throw NoSuchAlgorithmException for an algorithm the provider lacks.
     */
    Object createKeyFactory(String algorithm, java.security.Provider provider) throws java.security.NoSuchAlgorithmException;
}

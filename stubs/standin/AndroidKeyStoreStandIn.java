// Stand-in for Android's "AndroidKeyStore" (the device key store's JCA provider), which the JVM
// that runs Robolectric does not have; entries live in an in-memory PKCS12 store. Tests call
// install() before the application starts (KeyStoreManager opens the store in PostiApplication.onCreate).
package standin;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.util.Date;
import java.util.Enumeration;

/**
 * Registers a JCA provider named AndroidKeyStore whose KeyStore service hands most calls to an
 * in-memory PKCS12 store and rethrows its checked exceptions as IllegalStateException.
 */
public final class AndroidKeyStoreStandIn extends Provider {
    public AndroidKeyStoreStandIn() {
        super("AndroidKeyStore", "1.0", "In-memory stand-in for Android's key store");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
    }

    public static synchronized void install() {
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new AndroidKeyStoreStandIn());
        }
    }

    /** Android's store needs no passwords; an empty one is used for the PKCS12 store underneath. */
    public static final class Store extends KeyStoreSpi {
        private static final char[] NONE = new char[0];
        private final KeyStore store;

        public Store() throws Exception {
            store = KeyStore.getInstance("PKCS12");
        }

        private static char[] pw(char[] password) {
            return password == null ? NONE : password;
        }

        @Override public Key engineGetKey(String alias, char[] password) { try { return store.getKey(alias, pw(password)); } catch (Exception e) { throw new IllegalStateException(e); } }
        @Override public Certificate[] engineGetCertificateChain(String alias) { try { return store.getCertificateChain(alias); } catch (Exception e) { throw new IllegalStateException(e); } }
        @Override public Certificate engineGetCertificate(String alias) { try { return store.getCertificate(alias); } catch (Exception e) { throw new IllegalStateException(e); } }
        @Override public Date engineGetCreationDate(String alias) { try { return store.getCreationDate(alias); } catch (Exception e) { throw new IllegalStateException(e); } }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws java.security.KeyStoreException { store.setKeyEntry(alias, key, pw(password), chain); }
        /**
         * Android's own store rejects raw encoded keys with a KeyStoreException; this stub stores
         * them.
         */
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws java.security.KeyStoreException { store.setKeyEntry(alias, key, chain); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) throws java.security.KeyStoreException { store.setCertificateEntry(alias, cert); }
        @Override public void engineDeleteEntry(String alias) throws java.security.KeyStoreException { store.deleteEntry(alias); }
        @Override public Enumeration<String> engineAliases() { try { return store.aliases(); } catch (Exception e) { throw new IllegalStateException(e); } }
        @Override public boolean engineContainsAlias(String alias) { try { return store.containsAlias(alias); } catch (Exception e) { throw new IllegalStateException(e); } }
        @Override public int engineSize() { try { return store.size(); } catch (Exception e) { throw new IllegalStateException(e); } }
        @Override public boolean engineIsKeyEntry(String alias) { try { return store.isKeyEntry(alias); } catch (Exception e) { throw new IllegalStateException(e); } }
        @Override public boolean engineIsCertificateEntry(String alias) { try { return store.isCertificateEntry(alias); } catch (Exception e) { throw new IllegalStateException(e); } }
        @Override public String engineGetCertificateAlias(Certificate cert) { try { return store.getCertificateAlias(cert); } catch (Exception e) { throw new IllegalStateException(e); } }
        @Override public void engineStore(OutputStream stream, char[] password) { throw new UnsupportedOperationException("AndroidKeyStore cannot be exported"); }
        /**
         * Unlike Android's store, which rejects a non-null stream and keeps entries across loads,
         * this ignores both arguments and each load starts an empty PKCS12 store, dropping earlier
         * entries.
         */
        @Override public void engineLoad(InputStream stream, char[] password) throws java.io.IOException { try { store.load(null, null); } catch (Exception e) { throw new java.io.IOException(e); } }

        @Override
        public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protParam) throws java.security.KeyStoreException, java.security.NoSuchAlgorithmException, java.security.UnrecoverableEntryException {
            if (!store.containsAlias(alias)) {
                return null;
            }
            return store.getEntry(alias, store.isCertificateEntry(alias) ? null : (protParam != null ? protParam : new KeyStore.PasswordProtection(NONE)));
        }
    }
}

package standin;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/** Installs the AndroidKeyStore stand-in before any test starts the application (surefire listener). */
public class KeyStoreInstaller extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        AndroidKeyStoreStandIn.install();
    }
}

package installupdates;

import java.util.HashSet;
import java.util.Set;

import playlog.PlayLogger;

/** Play in-app update's listener registry (its own is closed): the listeners and logger AppBroadcastReceiver kind 2 reads. */
public class UpdateListenerRegistry {
    public final PlayLogger logger = new PlayLogger();
    /**
     * HashSet drops a listener that is already registered, going by equals.
     */
    public final Set listeners = new HashSet();
}

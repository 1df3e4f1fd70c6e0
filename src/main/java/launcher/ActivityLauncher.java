package launcher;

/** Launcher of the module's screens; the results only take it to pick their constructor. */
public final class ActivityLauncher {
}

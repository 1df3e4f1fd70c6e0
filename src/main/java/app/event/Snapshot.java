package app.event;

/** A request snapshot MultiHandler's callback receives. */
public class Snapshot {
}

package app.event;

/** An event MultiHandler's callback receives. */
public class Event {
}

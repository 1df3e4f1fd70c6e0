package fi.belmeno.posti.android.events;

/** Something that happened in the app, posted with BelmenoApplication.postEvent. */
public abstract class Event {
}

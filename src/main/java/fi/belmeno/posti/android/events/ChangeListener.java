package fi.belmeno.posti.android.events;

/** Gets the events posted with BelmenoApplication.postEvent while registered. */
public interface ChangeListener {
    /**
     * The parameter is the base Event type, so a listener tells events apart by their class.
     */
    void onChange(Event event);
}

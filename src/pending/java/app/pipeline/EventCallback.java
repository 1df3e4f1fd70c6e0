/*
 * Handles a success callback for an in-app message event: the result is an event id string, which
 * the reporter uses with the stored message to build a metric event. Kind 0 marks the event as an
 * impression, and every other kind marks it as a click; the event type is set on the builder and
 * the built event is sent through the reporter's sender.
 */
package app.pipeline;

public final class EventCallback implements async.SuccessListener {

    public final int kind;
    public final EventReporter reporter;

    public final messages.MessageData message;

    public EventCallback(EventReporter reporter, messages.MessageData message, int kind) {
        this.kind = kind;
        this.reporter = reporter;
        this.message = message;
    }

    @Override
    public final void onSuccess(Object obj) {
        // Both branches do the same steps and differ only in the event type, so a change to one
        // usually needs the same change in the other.
        switch (this.kind) {
            case 0:
                String impressionId = (String) obj;
                events.EventType impressionType = events.EventType.IMPRESSION_EVENT_TYPE;
                EventReporter impressionReporter = this.reporter;
                com.google.protobuf.w impressionBuilder = impressionReporter.buildEvent(this.message, impressionId);
                impressionBuilder.i();
                events.MetricEvent.setEventType((events.MetricEvent) impressionBuilder.L, impressionType);
                impressionReporter.sender.send(((events.MetricEvent) impressionBuilder.g()).j());
                break;
            default:
                String clickId = (String) obj;
                events.EventType clickType = events.EventType.CLICK_EVENT_TYPE;
                EventReporter clickReporter = this.reporter;
                com.google.protobuf.w clickBuilder = clickReporter.buildEvent(this.message, clickId);
                clickBuilder.i();
                events.MetricEvent.setEventType((events.MetricEvent) clickBuilder.L, clickType);
                clickReporter.sender.send(((events.MetricEvent) clickBuilder.g()).j());
                break;
        }
    }
}

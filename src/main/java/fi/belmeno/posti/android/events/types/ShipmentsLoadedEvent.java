package fi.belmeno.posti.android.events.types;

import fi.belmeno.posti.android.events.Event;

/** The user's shipment list has been loaded. */
public class ShipmentsLoadedEvent extends Event {
}

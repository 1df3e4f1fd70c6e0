package fi.belmeno.posti.android.events.types;

import fi.belmeno.posti.android.events.Event;

/** The user's phone number was confirmed with the code. */
public class PhoneNumberConfirmedEvent extends Event {
}

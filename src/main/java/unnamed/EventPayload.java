/*
 * Carries one public String as EventData, the payload passed along with an event.
 */
package unnamed;

public final class EventPayload implements EventData {
    public String data;
}

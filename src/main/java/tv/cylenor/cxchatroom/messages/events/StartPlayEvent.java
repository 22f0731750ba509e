/*
 * Marker with no fields, told apart from StopPlayEvent only by its type.
 */
package tv.cylenor.cxchatroom.messages.events;

/**
 *  主播开播
 */
public class StartPlayEvent {
    public StartPlayEvent() {

    }
}

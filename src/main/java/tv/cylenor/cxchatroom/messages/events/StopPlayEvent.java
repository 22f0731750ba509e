/*
 * Marker with no fields, told apart from StartPlayEvent only by its type.
 */
package tv.cylenor.cxchatroom.messages.events;

/**
 *  主播停播
 */
public class StopPlayEvent {
    public StopPlayEvent() {

    }
}

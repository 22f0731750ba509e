/*
 * Empty event class without fields; an instance signals only by its type.
 */
package tv.cylenor.cxchatroom.messages.events;

public class MallSuccessEvent {
    public MallSuccessEvent(){

    }
}

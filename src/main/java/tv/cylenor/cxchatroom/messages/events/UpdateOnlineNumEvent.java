/*
 * Field-less event class, so any online count must come from somewhere other than the event.
 */
package tv.cylenor.cxchatroom.messages.events;

/**
 *  将最新的在线人数广播到接口类
 */
public class UpdateOnlineNumEvent {

    public UpdateOnlineNumEvent( ) {

    }
}

/*
 * Carries no data; its type alone is the signal.
 */
package tv.cylenor.cxchatroom.messages.events;

/**
 *  用户资料已修改
 */
public class ProfileChangedEvent {
    public ProfileChangedEvent() {

    }
}

/*
 * An empty marker class: receiving an instance is the whole signal.
 */
package tv.cylenor.cxchatroom.messages.events;

/**
 *  当前用户被踢出直播间
 */
public class SelfKickedEvent {
    public SelfKickedEvent() {

    }
}

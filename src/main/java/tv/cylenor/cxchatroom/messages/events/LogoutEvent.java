/*
 * Has no fields: posting the object is the whole message.
 */
package tv.cylenor.cxchatroom.messages.events;

/**
 *  退出登录
 */
public class LogoutEvent {
    public LogoutEvent() {

    }
}

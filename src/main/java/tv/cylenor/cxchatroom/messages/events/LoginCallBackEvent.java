/*
 * Carries one int result code, fixed at construction, and nothing else.
 */
package tv.cylenor.cxchatroom.messages.events;

/**
 *  登录结果回调，type 1 为登录成功
 */
public class LoginCallBackEvent {

    private int type;

    public LoginCallBackEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

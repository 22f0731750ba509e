/*
 * Carries one int network flag, given at construction and changeable later through its setter; the
 * class assigns no meaning to particular values.
 */
package tv.cylenor.cxchatroom.messages.events;

/**
 *  should reconnect socket.
 */
public class ReConnectSocketEvent {

    private int hasNetWork;

    public ReConnectSocketEvent(int hasNetWork) {
        this.hasNetWork = hasNetWork;
    }

    public int getHasNetWork() {
        return hasNetWork;
    }

    public void setHasNetWork(int hasNetWork) {
        this.hasNetWork = hasNetWork;
    }
}

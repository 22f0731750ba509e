/*
 * Carries the new value as an unparsed String, fixed at construction.
 */
package tv.cylenor.cxchatroom.messages.events;

/**
 *  主播人气值更新
 */
public class UpdateExpEvent {

    private String newExp;

    public UpdateExpEvent(String newExp) {
        this.newExp = newExp;
    }

    public String getNewExp() {
        return newExp;
    }
}
